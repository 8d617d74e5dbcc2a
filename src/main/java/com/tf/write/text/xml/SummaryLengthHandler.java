/*
 * Stores the tag's w:val into the document settings under the tag itself, after the superclass
 * handling runs.
 */
package com.tf.write.text.xml;

public class SummaryLengthHandler extends TagHandler {
    private final XMLReader reader;

    public SummaryLengthHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * Records the tag's w:val attribute in the reader's tag value store, keyed by the tag; a
     * missing w:val is stored as null.
     */
    public void applyTag(XML.Tag tag, AttributeSet2 attributes) {
        super.applyTag(tag, attributes);
        // The attribute list is read without a null check, so the tag must carry one.
        String value = (String) ((PropertyTable) attributes.getProperty(ElementUtil.ATTRIBUTE_LIST_KEY)).get(XmlAttrName.wVal);
        this.reader.getDocument().getSettings().putValue(tag, value);
    }
}
