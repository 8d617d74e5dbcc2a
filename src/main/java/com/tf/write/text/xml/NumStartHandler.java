/*
 * Parses w:val as an int start number and stores it on the object taken from _sectAttr: through
 * getPageBorder for footnote settings, or through getSectionNumbering for endnote settings.
 */
package com.tf.write.text.xml;

class NumStartHandler extends TagHandler {

    private final XMLReader reader;

    NumStartHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void openBlock(XML.Tag eTag, AttributeSet2 a) {
        PropertyTable table = (PropertyTable) a.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY);
        // Parsing happens only inside a branch, so outside a section a bad value goes unnoticed.
        // For example, "5" and "05" both give 5, and "-1" gives -1.
        String val = (String) table.get(XmlAttrName.wVal);
        // parseInt throws on a missing or non-numeric value.
        if (reader.isInW_sectPr()) {
            if (reader.isInW_footnotePr()) {
                ElementProperties.getPageBorder(reader._sectAttr).setStartNumber(Integer.parseInt(val));
            } else if (reader.isInW_endnotePr()) {
                ElementProperties.getSectionNumbering(reader._sectAttr).setStartNumber(Integer.parseInt(val));
            }
        }
    }

    /**
     * Left empty so nothing is done when the element closes.
     */
    public void closeBlock(XML.Tag eTag) {
    }
}
