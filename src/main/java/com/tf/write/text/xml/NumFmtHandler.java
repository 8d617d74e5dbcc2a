/*
 * Reads the tag's val attribute (XmlAttrName.val, not wVal) and routes it by reader state. Inside
 * section properties it goes to the object getPageBorder returns for footnote settings, or to the
 * one getPageBorderOrNew returns for endnote settings. Inside the document properties' endnote
 * settings it becomes a new SectionNumbering on the document entry. startElement does not call
 * super.
 */
package com.tf.write.text.xml;

/**
 * Applies the value attribute to the page border of the section or to a new
 * section numbering.
 */
class NumFmtHandler extends com.tf.write.text.xml.TagHandler {

    private final com.tf.write.text.xml.XMLReader reader;
    
    NumFmtHandler(com.tf.write.text.xml.XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * Only applied while a section is pending or in document footer mode; otherwise the value is
     * ignored.
     */
    public void startElement(XML.Tag tag, AttributeSet2 atrs) {

        // get the attribute list
        String val = (String)((PropertyTable)atrs.get(ElementProperties.ATTRIBUTE_LIST_KEY)).get(XmlAttrName.val);
        // Footnote settings are tested before endnote settings, so when both flags are up the
        // endnote branch is skipped.
        if (reader.isInW_sectPr()) {
            if (reader.isInW_footnotePr()) {
                // In w:footnotePr the section's footnote settings, in w:endnotePr its endnote settings.
                ElementProperties.getPageBorder(reader._sectAttr).setValue(val);
            } else if (reader.isInW_endnotePr()) {
                ElementProperties.getPageBorderOrNew(reader._sectAttr).setValue(val);
            }
        } else if (reader.isInW_docpr() && reader.isInW_endnotePr()) {
            // Each occurrence builds a fresh SectionNumbering rather than updating one.
            SectionNumbering sec = new SectionNumbering();
            sec.setValue(val);
            ElementProperties.setSectionNumbering(reader.getDocument().getEntry(), sec);
        }
    }

    /**
     * Left empty and does not call super.
     */
    public void endElement(XML.Tag tag) {
    }
}
