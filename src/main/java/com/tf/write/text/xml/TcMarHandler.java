/*
 * Keeps the reader's tcMar flag on from this tag's start to its end, so other handlers can tell
 * they are inside cell margins.
 */
package com.tf.write.text.xml;

/** The margins of one cell (w:tcMar); its sides are read as margins. */
class TcMarHandler extends TagHandler {
    TcMarHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        reader.setInW_tcMar(true);
    }

    public void endTag(XML.Tag t) {
        reader.setInW_tcMar(false);
    }
}
