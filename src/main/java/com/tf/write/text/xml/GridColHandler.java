/*
 * Builds the table grid by adding one width per grid column element to the reader's _tableGrid.
 */
package com.tf.write.text.xml;

public class GridColHandler extends TagHandler {

    private final XMLReader reader;

    public GridColHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * Adds the parsed width to the reader's list, one entry per element, in document order.
     */
    public void openBlock(XML.Tag eTag, AttributeSet2 a) {
        PropertyTable table = (PropertyTable) a.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);
        String value = (String) table.get(XmlAttrName.wW);
        // The reader converts the w:w text; a missing w:w passes null to getIntValue.
        int width = reader.getIntValue(value);
        reader._tableGrid.addElement(new Integer(width));
    }
}
