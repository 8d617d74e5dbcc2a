/*
 * Reads w:val from the tag's attribute list in applyTag, after the inherited applyTag has run, and
 * sets the display flag of the document settings from it.
 */
package com.tf.write.text.xml;

public class AlignBordersAndEdgesHandler extends TagHandler {
    private final XMLReader reader;

    public AlignBordersAndEdgesHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void applyTag(XML.Tag tag, AttributeSet2 attributes) {
        super.applyTag(tag, attributes);
        PropertyTable properties = (PropertyTable) attributes.getProperty(ElementUtil.ATTRIBUTE_LIST_KEY);
        // The attribute list is expected under ATTRIBUTE_LIST_KEY and is dereferenced without a
        // null check.
        String value = (String) properties.get(XmlAttrName.wVal);
        // Only an explicit "off" clears the flag; a missing or other w:val sets it.
        if (value != null && value.equals("off")) {
            ElementUtil.setDisplayFlag(this.reader.getDocument().getSettings(), false);
        } else {
            ElementUtil.setDisplayFlag(this.reader.getDocument().getSettings(), true);
        }

    }
}
