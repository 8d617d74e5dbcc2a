/*
 * Lets its tag pass without changing any setting: the startElement override does nothing, and all
 * other handling is inherited.
 */
package com.tf.write.text.xml;

/**
 * Ignores the start of an element and leaves endElement to the base class.
 */
public class BookFoldPrintingSheetsHandler extends com.tf.write.text.xml.TagHandler {

    private final com.tf.write.text.xml.XMLReader reader;
    
    public BookFoldPrintingSheetsHandler(com.tf.write.text.xml.XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * Because the body is empty, the superclass start behaviour does not run for this tag.
     */
    public void startElement(XML.Tag tag, AttributeSet2 att) {

    }
}
