/*
 * Tag handler that sets a document option on the reader's document attributes from the tag's
 * value, without calling the superclass openBlock.
 */
package com.tf.write.text.xml;

public class ValidateAgainstSchemaHandler extends TagHandler {

    private final XMLReader reader;

    public ValidateAgainstSchemaHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void openBlock(XML.Tag eTag, AttributeSet2 a) {
        PropertyTable table = (PropertyTable) a.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);
        // This reads the attribute set itself, not the property table.
        String value = (String) a.getAttribute(XmlAttrName.wVal);
        // A missing value counts as on; values other than on and off change nothing.
        if (value == null || value.equals("on")) {
            // Both branches write the same document attributes, so a later occurrence of the tag
            // overrides an earlier one.
            ElementProperties.setDocumentOption(reader.getDocument().getDocumentAttributes(), true);
        } else if (value.equals("off")) {
            ElementProperties.setDocumentOption(reader.getDocument().getDocumentAttributes(), false);
        }
    }
}
