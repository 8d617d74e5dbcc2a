package com.tf.write.text.xml;

/**
 * Handler whose start tag is accepted but has no effect.
 */
public class EmptyTagHandler2 extends TagHandler {

    private final XMLReader reader;

    public EmptyTagHandler2(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void processTag(XML.Tag tag, AttributeSet2 attrs) {

    }
}
