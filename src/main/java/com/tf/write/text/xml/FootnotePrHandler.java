/*
 * Tracks whether the reader is inside footnote settings. The reader flag is set when the tag
 * starts and cleared when it ends, so handlers of nested tags can test it.
 */
package com.tf.write.text.xml;

/** The footnote settings (w:footnotePr); in a section they start a fresh footnote setting. */
class FootnotePrHandler extends TagHandler {
    FootnotePrHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        reader.setInW_footnotePr(true);
        if (reader.isInW_sectPr()) {
            // Inside section properties, a newly constructed FootnotePr is stored on the section
            // attributes.
            ElementProperties.setFootnoteProperties(reader._sectAttr, new FootnotePr());
        }
    }

    public void endTag(XML.Tag t) {
        reader.setInW_footnotePr(false);
    }
}
