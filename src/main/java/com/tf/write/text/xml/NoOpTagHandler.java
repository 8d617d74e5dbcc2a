/*
 * A tag handler whose handleTag, startElement and endElement all do nothing, so any tag given to
 * it has no effect here.
 */
package com.tf.write.text.xml;

public class NoOpTagHandler extends TagHandler {

    private final XMLReader reader;

    public NoOpTagHandler(final XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void handleTag(final XML.Tag tag, final AttributeSet2 attrset) {
    }

    public void startElement(XML.Tag tag, AttributeSet2 attrs) {
    }

    public void endElement(XML.Tag tag) {
    }
}
