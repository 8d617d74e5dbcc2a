/*
 * Both callbacks are empty and skip the base handling, so the element's own start and end change
 * nothing in the reader.
 */
package com.tf.write.text.xml;

/**
 * Consumes an element and its content without any effect.
 */
public class OfficeOleObjectHandler extends com.tf.write.text.xml.TagHandler {

    private final com.tf.write.text.xml.XMLReader reader;
    
    public OfficeOleObjectHandler(com.tf.write.text.xml.XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void startElement(XML.Tag tag, AttributeSet2 att1) {
        // nothing
    }

    public void endElement(XML.Tag tag) {
        // nothing
    }
}
