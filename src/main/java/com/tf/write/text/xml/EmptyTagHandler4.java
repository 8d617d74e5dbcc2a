package com.tf.write.text.xml;

/**
 * Does nothing on start and does not call super, so the base handler is skipped.
 */
public class EmptyTagHandler4 extends TagHandler {

    private final XMLReader reader;

    public EmptyTagHandler4(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void startElement(XML.Tag name, AttributeSet2 attrvalues) {
    }

}
