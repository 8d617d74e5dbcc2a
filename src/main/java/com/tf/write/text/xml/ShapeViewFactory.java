/*
 * Creates the top-level view: an element whose NAME_KEY attribute is the WORD_DOCUMENT tag gets a
 * TextDocumentView, and every other element gets null.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.view5.TextDocumentView;

public class ShapeViewFactory implements LayoutContext
{
    
    public ElementView createView(Element element)
    {
        Object objName = element.getAttributes().get(ElementUtil.NAME_KEY);
        if ( objName instanceof XML.Tag && (XML.Tag)objName == XML.Tag.WORD_DOCUMENT )
            return (new TextDocumentView(element));
        return null;
    }
}
