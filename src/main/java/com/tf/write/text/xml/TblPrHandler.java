/*
 * Brackets the element with the reader's table-properties flag, raised in the handleTag hook and
 * lowered in handleEnd; no attribute is read.
 */
package com.tf.write.text.xml;

public class TblPrHandler extends TagHandler {
    
    private final XMLReader reader;
    
    public TblPrHandler(final XMLReader reader) {
        super(reader);
        this.reader = reader;
    }
    /**
     * Sets the reader flag for the duration of the element and clears it again in handleEnd.
     */
    public void handleTag(final XML.Tag tag, final AttributeSet2 attrSet) {
        reader.setInW_tblPr(true);
    }
    
    public void handleEnd(final XML.Tag tag) {
        reader.setInW_tblPr(false);
    }
}
