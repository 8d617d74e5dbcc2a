/*
 * Reads a footnote only inside the document body. Opening adds the note mark to the running text,
 * opens the block with fresh style attributes naming the footnote, sets the footnote flag and
 * saves the character and paragraph styles. Closing undoes these steps and resets the run kind.
 */
package com.tf.write.text.xml;

/**
 * Handles the element that opens a footnote block. When footnotes are not allowed, both open and
 * close are skipped entirely, so they stay balanced.
 */
class FootnoteHandler extends BlockHandler {

    private final XMLReader reader;

    FootnoteHandler(XMLReader reader) { super(reader);
        this.reader = reader;
    }

    public void openBlock(final XML.Tag name, AttributeSet2 attr2) {
        if (reader.isInW_body()) {
            // The character property and the note mark are set before the block opens, so the mark
            // sits in the text ahead of the footnote content.
            ElementUtil.setCharProperty(reader._charAttr, 16);
            reader.addContent(XMLDocument.NOTE_MARK, 0, 1, false);

            // The block gets new attributes naming FOOTNOTE instead of the tag's own attribute
            // set, so only the name and the possible flag reach it.
            StyleAttributes sa = new StyleAttributes();
            sa.put(ElementUtil.NAME_KEY, XML.Tag.FOOTNOTE);
            if (isSuppressRef(attr2)) {
                ElementUtil.setFlag(sa, true);
            }
            super.openBlock(name, sa);
            // Each style push here is paired with a pop in closeBlock.
            reader.setInW_footnote(true);
            reader.pushCharacterStyle();
            reader.pushParagraphStyle();
        }
    }

    /**
     * Whether a note's element has w:suppressRef="on" (a custom mark's note, which takes no number).
     * Only the exact value "on" counts, ignoring case; a missing attribute or any other value does not.
     */
    static boolean isSuppressRef(AttributeSet2 attr2) {
        // The raw attributes sit in a PropertyTable under ATTRIBUTE_LIST_KEY; a value of "ON"
        // counts, while "true" does not.
        String value = (String) ((PropertyTable) attr2
                .getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY)).get(
                XmlAttrName.wSuppressRef);
        return value != null && value.equalsIgnoreCase("on");
    }

    public void closeBlock(final XML.Tag name) {
        // The body check must give the same answer here as it did at open, or a style push would
        // go unmatched.
        if (reader.isInW_body()) {
            // Mirrors openBlock: it closes the block, clears the flag, then restores the styles
            // saved when the block opened.
            super.closeBlock(name);
            reader.setInW_footnote(false);
            reader.popCharacterStyle();
            reader.popParagraphStyle();
            // text after the note in its run (a custom mark) is plain text, not the note's mark
            ElementUtil.setCharProperty(reader._charAttr, 0);
        }
    }

}
