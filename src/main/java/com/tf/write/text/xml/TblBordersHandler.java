/*
 * Overrides startTag and endTag directly, skipping TagHandler's hooks, to raise the reader's
 * table-borders flag while the element is open and lower it at its end; no attribute is read.
 */
package com.tf.write.text.xml;

public class TblBordersHandler extends TagHandler{

    private final XMLReader reader;
    
    public TblBordersHandler(final XMLReader reader) {
        super(reader);
        
        this.reader = reader;
    }
    
    /**
     * {@inheritDoc}
     */
    public void startTag(XML.Tag tag, AttributeSet2 attrs){
        // The text box flag is set for the span between this tag's start and end.
        reader.setInW_tblBorders(true);
    }
    
    /**
     * {@inheritDoc}
     */
    public void endTag(XML.Tag tag){
        reader.setInW_tblBorders(false);
    }
}
