/*
 * Reads an endnote block. Opening adds the endnote's mark to the surrounding text, opens the block
 * through BlockHandler and saves the paragraph and character styles so the endnote's content
 * starts from its own. Closing pops both styles and resets the run kind to plain text.
 */
package com.tf.write.text.xml;

public class EndnoteHandler extends BlockHandler {
    /** A reference to the XMLReader */
    private final XMLReader reader14;
    
    /** Constructor */
    public EndnoteHandler ( XMLReader reader ) {
        super ( reader );
        this.reader14 = reader;
    }
    
    /**
     * {@inheritDoc}
     */
    public void openBlock ( XML.Tag t, AttributeSet2 atts ) {
        // the endnote's mark in the text ahead of the endnote, as for a footnote (run type 17)
        ElementUtil.setCharProperty(reader14._charAttr, 17);
        reader14.addContent(XMLDocument.NOTE_MARK, 0, 1, false);
        // a custom mark's endnote (w:suppressRef="on") is flagged as a footnote is, so it takes no number
        if (FootnoteHandler.isSuppressRef(atts)) {
            // The flag goes on the incoming attributes themselves, which are then handed to the
            // block.
            ElementUtil.setFlag(atts, true);
        }
        super.openBlock ( t, atts );
        // Both pushes must be matched by the pops in closeBlock, in the same pairing, to keep the
        // style stacks balanced.
        reader14.pushParagraphStyle();
        reader14.pushCharacterStyle();
        
    }
    
    /**
     * {@inheritDoc}
     */
    public void closeBlock ( XML.Tag t ) {
        super.closeBlock ( t );
        reader14.popParagraphStyle();
        reader14.popCharacterStyle();
        // text after the endnote in its run (a custom mark) is plain text, not the endnote's mark
        ElementUtil.setCharProperty(reader14._charAttr, 0);
    }
}
