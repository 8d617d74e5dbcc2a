/*
 * Drops its tag: the overriding handleStart reads neither the tag nor its attributes.
 */
package com.tf.write.text.xml;

/**
 * Handler that ignores the start of the given tag.
 */
public class CnfStyleHandler extends TagHandler
{
    private final XMLReader reader;

    public CnfStyleHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * Skips the superclass start handling; end handling is inherited.
     */
    public void handleStart(XML.Tag tag, AttributeSet2 omittedAttr) {

    }
}
