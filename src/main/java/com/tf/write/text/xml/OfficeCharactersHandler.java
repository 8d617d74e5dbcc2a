/*
 * When the tag ends, turns the text read inside it into an int with reader.getIntValue and puts it
 * into the document properties under the tag object itself. Each tag handled this way therefore
 * gets its own entry. _docBuffer is then cleared.
 */
package com.tf.write.text.xml;

/**
 * Parses the buffered element text as an int and stores it in the current numeric entry.
 */
public class OfficeCharactersHandler extends com.tf.write.text.xml.TagHandler {

    private final com.tf.write.text.xml.XMLReader reader;
    
    public OfficeCharactersHandler(com.tf.write.text.xml.XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void startElement(XML.Tag tag, AttributeSet2 att) {
        super.startElement(tag, att);
    }

    public void endElement(XML.Tag tag) {
        super.endElement(tag);

        // get the content int val
        reader.getDocument().getDocumentProperties().put(tag,
                reader.getIntValue(reader.takeDocText()));
        // Clears the shared text buffer so the next element starts empty.
        reader._docBuffer.delete(0, reader._docBuffer.length());
    }
}
