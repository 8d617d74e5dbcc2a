/*
 * Builds a top or bottom BlockLayout lazily for each style id and returns the same instance on
 * later requests; BlockLayout uses it for elements holding a page number field.
 */
package com.tf.write.text.xml.view5.layout;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.SectionFormat;

import java.util.HashMap;

class CachingLayoutFactory extends LayoutFactory
{
    private SectionFormat rootStyle = null;
    private Element element = null;
    private ElementFormatInfo parentFrame = null;
    
    private boolean useFrame = false;
    
    // One layout per style id
    private HashMap cache = new HashMap(10);

    CachingLayoutFactory ( SectionFormat rootStyle, Element el, ElementFormatInfo frame, boolean top )
    {
        this.rootStyle = rootStyle;
        this.element = el;
        this.parentFrame = frame;
        // True builds TopBlockLayout, false BottomBlockLayout.
        useFrame = top;
    }
    
    public BlockLayout getLayout ( String styleID, boolean isFirst )
    {
        // The key is styleID alone, and null is a valid HashMap key. isFirst therefore only
        // affects the first build for each id, and later calls get that layout whatever isFirst
        // they pass.
        BlockLayout layout = (BlockLayout) cache.get(styleID);

        if ( layout != null ) {
            return layout;
        } else {
            if ( useFrame ) {
                layout = new TopBlockLayout(rootStyle, element, parentFrame, styleID, isFirst);
            } else {
                layout = new BottomBlockLayout(rootStyle, element, parentFrame, styleID, isFirst);
            }
            
            cache.put(styleID, layout);
        }

        return layout;
    }
}
