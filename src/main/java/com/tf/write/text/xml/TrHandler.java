/*
 * Block handler for a table row. Opening sets the reader's row flag and a new row attribute set.
 * Closing clears the flag, resets the cell and paragraph attribute sets, and emits a trailing cell
 * with one paragraph before closing the row. The open and close calls must pair, because
 * closeBlock itself opens and closes two extra blocks.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

/**
 * This is the main part handler of Row  
 */
 
 public class TrHandler extends BlockHandler {

     private final XMLReader reader;
    
     /**
      * Constructor.
      * @param _reader
      */
     public TrHandler(final XMLReader _reader) {
         super(_reader);
         this.reader = _reader;
     }
    
    public void openBlock(Tag t, AttributeSet2 newAttr) {
        // Row parsing stays flagged until closeBlock clears it.
        reader.setInW_tr(true);
        // A fresh attribute set is made for each row so rows do not share attributes.
        reader._rowAttr = new StyleAttributes();
        super.openBlock(t, reader._rowAttr);
    }
    
     public void closeBlock(Tag t) {
        // The flag is cleared first, so isInW_tr already reports false while the trailing cell is
        // built.
        reader.setInW_tr(false);
        // New cell and paragraph sets replace whatever the last real cell left behind, so the
        // trailing cell inherits none of its properties.
        reader._cellAttr = new StyleAttributes();
        reader._paraAttr = new StyleAttributes();
        
        // The run style resolver is added before openBlock receives the paragraph set.
        reader._paraAttr.addAttribute(ElementUtil.RESOLVER_KEY, 
            reader.getRunStyleResolver());
        
        // Ends the row with an extra cell holding one paragraph.
        super.openBlock(Tag.TC, reader._cellAttr);
        super.openBlock(Tag.P, reader._paraAttr);
        // Marks the extra cell after it has been opened; the integer run type is passed through
        // unchanged.
        reader._cellAttr.addAttribute("runtype", new 
            Integer (7));
            
        // The extra cell's paragraph mark (the row end), so the cell is kept in the document.
        reader.addContent(XMLDocument.PARAGRAPH_MARK, 0, 1, true);

        // Blocks close in reverse order: paragraph, cell, then the row itself.
        super.closeBlock(Tag.P);
        super.closeBlock(Tag.TC);
        super.closeBlock(t);        
    }
}
