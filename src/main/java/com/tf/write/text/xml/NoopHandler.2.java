package com.tf.write.text.xml;

/**
 * Ignores the start of an XML tag.
 */
public class NoopHandler extends com.tf.write.text.xml.TagHandler {

    private final com.tf.write.text.xml.XMLReader reader;
    
    /**
     * Creates a NoopHandler.
     */
    public NoopHandler(com.tf.write.text.xml.XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * startElement does nothing, while endElement is left to the base class.
     */
    public void startElement(XML.Tag tag, AttributeMap att) {
    }

}
