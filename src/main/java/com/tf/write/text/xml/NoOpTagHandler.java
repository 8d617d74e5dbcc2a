package com.tf.write.text.xml;

public class NoOpTagHandler extends TagHandler {

    private final XMLReader reader;

    public NoOpTagHandler(final XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * Accepts the tag and ignores it, so nothing is recorded for it.
     */
    public void handleTag(final XML.Tag tag, final AttributeSet2 attrset) {
    }
}
