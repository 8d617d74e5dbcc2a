package com.tf.write.text.xml;

/**
 * Handler that ignores the start of the given tag.
 */
public class IgnoredTagHandler3 extends TagHandler
{
    private final XMLReader reader;

    public IgnoredTagHandler3(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * Skips the superclass start handling; end handling is inherited.
     */
    public void handleStart(XML.Tag tag, AttributeSet2 omittedAttr) {

    }
}
