/*
 * Turns a w:jc value into an index into NAMES and stores it as paragraph alignment or as table
 * alignment, depending on whether paragraph, table or row properties are being read.
 */
package com.tf.write.text.xml;

/**
 * The alignment (w:jc) of a paragraph or of a table row or table: left, center, right, both
 * (justified) or distribute give 0 to 4; it goes to the style being read or to the paragraph or
 * table.
 */
class JcHandler extends TagHandler {
    private static final String[] NAMES = { "left", "center", "right", "both", "distribute" };

    JcHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        // The index is the value's position in NAMES, e.g. "center" gives 1 and "both" gives 3.
        int align = reader.getIndexOfString(XMLReader.attr(a, XmlAttrName.wVal), NAMES);
        if (reader.isInW_pPr()) {
            AttributeSet2 target = reader.isInW_style() ? reader._styleAttr : reader._paraAttr;
            if (target != null) {
                ElementProperties.setAlignment(target, align);
            }
        } else if (reader.isInW_tblPr() || reader.isInW_tr()) {
            // A style wins; outside one, table properties go to the table, and otherwise (inside a
            // row) to the row.
            AttributeSet2 target = reader.isInW_style() ? reader._styleAttr
                    : reader.isInW_tblPr() ? reader._tableAttr : reader._rowAttr;
            if (target != null) {
                ElementProperties.setTableAlignment(target, align);
            }
        }
    }
}
