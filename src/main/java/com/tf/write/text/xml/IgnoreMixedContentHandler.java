/*
 * Reads a document option from a tag's w:val and stores it as an on/off flag in the document
 * settings of the document being read.
 */
package com.tf.write.text.xml;

public class IgnoreMixedContentHandler extends TagHandler {

    private final XMLReader reader;

    public IgnoreMixedContentHandler(final XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void handleTag(final XML.Tag tag, final AttributeSet2 attrSet) {
        super.handleTag(tag, attrSet);

        // The attribute list must be present and be a PropertyTable, or the cast and lookup fail;
        // w:val may be absent, which leaves value null.
        final PropertyTable bamp = (PropertyTable) attrSet.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);
        final String value = (String) bamp.get(XmlAttrName.wVal);

        // anything but "off" turns the option on
        if (value != null && value.equals("off")) {
        	ElementUtil.setOption(reader.getDocument().getDocumentSettings(), false);
        } else {
			ElementUtil.setOption(reader.getDocument().getDocumentSettings(), true);
        }
    }
}
