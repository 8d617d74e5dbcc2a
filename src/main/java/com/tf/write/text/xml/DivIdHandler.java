/*
 * The processTag override is empty, so the tag's attributes are never read or passed to the base
 * handler.
 */
package com.tf.write.text.xml;

/**
 * Handler that accepts a tag and discards it.
 */
public class DivIdHandler extends TagHandler {

    private final XMLReader reader;

    public DivIdHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void processTag(XML.Tag tag, AttributeSet2 attrs) {

    }
}
