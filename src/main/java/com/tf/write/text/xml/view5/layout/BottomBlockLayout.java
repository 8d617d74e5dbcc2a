/*
 * Block laid out by BlockLayout and pinned to the bottom of the section, reporting itself as not
 * top aligned.
 */
package com.tf.write.text.xml.view5.layout;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.SectionFormat;

class BottomBlockLayout extends BlockLayout
{
    protected BottomBlockLayout ( SectionFormat root, 
                            Element el, 
                            ElementFormatInfo style,
                            String styleID, boolean isFirst )
    {
        super(root, el, style, styleID, isFirst);
    }
    
    protected void alignVertically ()
    {
        // The block's bottom sits contentHeight above the section's height. Example: section 1000,
        // block 150, content height 100 gives originY 750.
        originY = context.getHeight() - height - context.getContentHeight();
    }
    
    public boolean isTopAligned ()
    {
        return false;
    }
}
