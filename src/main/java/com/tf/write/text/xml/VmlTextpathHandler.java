/*
 * Gives a VML textpath tag no effect: both the start and end methods are empty, and the
 * constructor only stores the reader.
 */
package com.tf.write.text.xml;

/**
 * Default start and end handler for tags that should be ignored entirely.
 */
public class VmlTextpathHandler extends TagHandler
{
    private final XMLReader reader;

    public VmlTextpathHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * Skips the superclass start handling, so the tag leaves no trace.
     */
    public void handleStart(XML.Tag tag, AttributeSet2 omittedAttr) {
    }


    /**
     * Skips the superclass end handling as well.
     */
    public void handleEnd(XML.Tag tag) {
    }
}
