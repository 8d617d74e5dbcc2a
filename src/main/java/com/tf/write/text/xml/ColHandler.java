/*
 * Appends one column's width, then its spacing when given, to the reader's _columns list while
 * ColsHandler has that list open.
 */
package com.tf.write.text.xml;

/** One column of unequal columns (w:col); its width, and its gap where it has one, go to the list w:cols collects (widths and gaps by turns, as the section keeps them). */
class ColHandler extends TagHandler {
    ColHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        String w = XMLReader.attr(a, XmlAttrName.wW);
        // A column with no width is skipped. So is any column read outside w:cols, where _columns
        // is null.
        if (w != null && reader._columns != null) {
            reader._columns.addElement(w);
            String space = XMLReader.attr(a, XmlAttrName.wSpace);
            if (space != null) reader._columns.addElement(space);
        }
    }
}
