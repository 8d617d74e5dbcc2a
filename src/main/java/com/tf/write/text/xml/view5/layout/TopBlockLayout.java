/*
 * Block laid out by BlockLayout and placed at a fixed distance from the section's top, reporting
 * itself as top aligned.
 */
package com.tf.write.text.xml.view5.layout;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.SectionFormat;

class TopBlockLayout extends BlockLayout
{
    protected TopBlockLayout ( SectionFormat root, 
                            Element el, 
                            ElementFormatInfo style,
                            String styleID, boolean isFirst )
    {
        super(root, el, style, styleID, isFirst);
    }
    
    protected void alignVertically ()
    {
        // The top is the section's content width value, whatever the block's height. Example: 720
        // gives originY 720.
        originY = context.getContentWidth();
    }
    
    public boolean isTopAligned ()
    {
        return true;
    }
}
