/*
 * Lays out the first section of an XMLDocument as a plain stack of lines at a fixed width.
 */
package com.tf.write.text.xml.view5.layout;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.view5.format.FormatLayoutBuilder;
import com.tf.write.text.xml.view5.utils.ElementUtils;

public class DocumentLayout extends CompositeLayout
{
    private DocumentLayout ()
    {
    }

    /**
     * Stops before the offset where the section end element starts, or before the section's end
     * offset when there is none; the loop runs while start < len - 1, so the last offset is not
     * laid out. Lines stack from y 0 and the float width is truncated to int.
     */
    public static DocumentLayout create ( XMLDocument doc, float frameWidth )
    {
        DocumentLayout ls = new DocumentLayout();
        int height = 0;

        int start = 0;
        Element el = doc.getSectionElement(0);
        Element end = ElementUtils.findSectionEnd(el);

        int len = 0;
        if ( end != null ) {
            len = end.getStartOffset();
        } else {
            len = el.getEndOffset();
        }
        
        LineLayout lay = null;
        while ( start < len - 1 ) {
            lay = FormatLayoutBuilder.layoutElement(start, frameWidth, el);

            lay.originX = 0;
            lay.originY = height;
            ls.appendChild(lay);
            height += lay.getHeight();
            
            start = lay.getEnd();
        }

        ls.width = (int) frameWidth;
        ls.height = height;

        return ls;
    }

}
