/*
 * Builds views for elements: only an element whose NAME_KEY attribute is the WORD_DOCUMENT tag
 * gets a TextDocumentView, and every other element, tagged or not, gets null.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.view5.TextDocumentView;

public class TableViewFactory2
    implements LayoutContext 
{
    public TableViewFactory2()
    {
    }

    public ElementView createView(Element elem)
    {
        Object kind = elem.getAttributes().getAttribute(ElementProperties.NAME_KEY);
        if(kind instanceof XML.Tag)
            if(((XML.Tag)kind) == XML.Tag.WORD_DOCUMENT)
                return new TextDocumentView(elem);
            else
                return null;
        else
            return null;
    }
}
