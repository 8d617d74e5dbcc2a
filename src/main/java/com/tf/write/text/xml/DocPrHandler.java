/*
 * Sets the reader's nested flag for the span of the tag: the start turns it on, the end turns it
 * off, and the base handlers are never called.
 */
package com.tf.write.text.xml;

/**
 * Handler that sets the reader's nested flag at the start of the tag and
 * clears it at the end.
 */
public class DocPrHandler extends TagHandler
{
    private final XMLReader reader;

    public DocPrHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }


    public void handleStart(XML.Tag tag, AttributeSet2 omittedAttr) {
        // The flag is a plain boolean, so nested uses of this tag clear it at the first end.
        reader.setIsNested(true);
    }

    public void handleEnd(XML.Tag tag) {
        reader.setIsNested(false);
    }
}
