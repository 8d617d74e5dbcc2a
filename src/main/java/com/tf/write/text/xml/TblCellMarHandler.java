/*
 * Overrides startTag and endTag directly, bypassing the hooks; they only bracket the element with
 * the reader's cell-margin flag.
 */
package com.tf.write.text.xml;

/** The default cell margins of a table (w:tblCellMar); its sides are read as margins. */
class TblCellMarHandler extends TagHandler {
    TblCellMarHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        reader.setInW_tblCellMar(true);
    }

    public void endTag(XML.Tag t) {
        reader.setInW_tblCellMar(false);
    }
}
