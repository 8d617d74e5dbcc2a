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
        int width = XMLReader._access$1900(reader, value);
        XMLReader._access$9100(reader).addElement(new Integer(width));
    }
}
