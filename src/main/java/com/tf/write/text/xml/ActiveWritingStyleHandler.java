/*
 * Lets its tag open without effect, while every other callback keeps TagHandler's inherited
 * behaviour.
 */
package com.tf.write.text.xml;

/**
 * Does nothing on start and does not call super, so the base handler is skipped.
 */
public class ActiveWritingStyleHandler extends TagHandler {

    private final XMLReader reader;

    public ActiveWritingStyleHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void startElement(XML.Tag name, AttributeSet2 attrvalues) {
    }

}
