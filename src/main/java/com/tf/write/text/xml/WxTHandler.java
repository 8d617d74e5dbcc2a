/*
 * Turns the reader's supported state off when its element is processed and back on at endTag,
 * passing the tag to the reader both times.
 */
package com.tf.write.text.xml;

public class WxTHandler extends TagHandler {

    private final XMLReader reader;

    public WxTHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * Marks the reader unsupported for the extent of this tag; endTag restores it.
     */
    public void processTag(XML.Tag tag, AttributeSet2 attrs) {
        this.reader.setSupported(false, tag);
    }

    public void endTag(XML.Tag tag) {
        this.reader.setSupported(true, tag);
    }
}
