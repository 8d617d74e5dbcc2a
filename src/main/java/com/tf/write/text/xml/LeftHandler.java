/*
 * Passes the tag's attribute list to the reader's setDirection with 1 and 2, except inside table
 * property exceptions.
 */
package com.tf.write.text.xml;

public class LeftHandler extends TagHandler {

    private final XMLReader reader;

    public LeftHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void openBlock(XML.Tag eTag, AttributeSet2 a) {
        // Applies the table with arguments 1 and 2 only when the reader's flag is off.
        if (!reader.isInW_tblPrEx()) {
            PropertyTable table = (PropertyTable) a.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);
            reader.setDirection(table, 1, 2);
        }
    }
}
