/*
 * Swallows its tag: the empty start handler replaces the inherited one, so the reader records
 * nothing for it.
 */
package com.tf.write.text.xml;

/**
 * Start handler for tags that should be ignored.
 */
public class ShapeDefaultsHandler extends TagHandler
{
    private final XMLReader reader;

    public ShapeDefaultsHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }
    /**
     * Skips the superclass start handling, so nothing is recorded for the tag.
     */
    public void handleStart(XML.Tag tag, AttributeSet2 omittedAttr) {

    }
}
