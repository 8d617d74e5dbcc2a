/*
 * Turns the tag's w:val into the document setting kept in the document attributes. Unlike its
 * sibling handlers, it does not call the base handler first.
 */
package com.tf.write.text.xml;

public class DisplayVerticalDrawingGridEveryHandler extends TagHandler {

    private final XMLReader reader;

    public DisplayVerticalDrawingGridEveryHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * These are reference comparisons, so they only match strings that are the same object.
     */
    public void openBlock(XML.Tag eTag, AttributeSet2 a) {
        // The table is expected under ATTRIBUTE_LIST_KEY.
        PropertyTable table = (PropertyTable) a.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);
        String val = (String) table.get(XmlAttrName.wVal);
        if ((val != null && val == "on")) {
            ElementProperties.setDocumentSetting(reader.getDocument().getDocumentAttributes(), true);
        }
        else if (val == "off") {
            ElementProperties.setDocumentSetting(reader.getDocument().getDocumentAttributes(), false);
        } else if (val == null) {
            // A tag without w:val, such as a bare empty element, turns the setting on.
            ElementProperties.setDocumentSetting(reader.getDocument().getDocumentAttributes(), true);
        }
    }
}
