/*
 * Passes the start of its tag straight to the base handler and does its work at the end, where the
 * base end handling runs before the collected text is stored in the document's property table.
 */
package com.tf.write.text.xml;

/**
 * Default handler for flushing the currently accumulated text.
 */
public class OfficeDescriptionHandler extends TagHandler
{
    private final XMLReader reader;

    public OfficeDescriptionHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void handleStart(XML.Tag tag, AttributeSet2 omittedAttr) {
        super.handleStart(tag, omittedAttr);
    }


    public void handleEnd(XML.Tag tag) {
        super.handleEnd(tag);
        // The buffered characters become the description (comments) at end of tag, then the buffer
        // is cleared so text does not leak into the next tag.
        ElementProperties.setComments(reader.getDocument().getDocumentProperties(), reader.takeDocText());
        reader._docBuffer.delete(0, reader._docBuffer.length());
    }
}
