/*
 * Tracks whether the reader is inside a cell borders tag. The start sets the reader's tcBorders
 * flag and flushes pending element specs, and the end clears the flag.
 */
package com.tf.write.text.xml;

public class TcBordersHandler extends TagHandler {

    private final XMLReader reader;

    public TcBordersHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * Enters header mode and flushes pending content first, so earlier content is not attributed
     * to the header.
     */
    public void processTag(XML.Tag tag, AttributeSet2 attrs) {
        super.processTag(tag, attrs);
        this.reader.setInW_tcBorders(true);
        this.reader.putPendingElementSpecs();
    }

    public void endTag(XML.Tag tag) {
        this.reader.setInW_tcBorders(false);
    }
}
