/*
 * Forwards the start of its tag to the base handler. At the end, after the base end handling, it
 * writes the text taken from the reader into the document properties under the last-author key and
 * empties the reader's collecting buffer.
 */
package com.tf.write.text.xml;

/**
 * Collects text inside an element and attaches it to the current paragraph when the element ends.
 */
public class OfficeLastAuthorHandler extends TagHandler {

    private final XMLReader reader;

    public OfficeLastAuthorHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void startElement(XML.Tag name, AttributeSet2 attrvalues) {
        super.startElement(name, attrvalues);
    }

    public void endElement(XML.Tag name) {
        super.endElement(name);
        // The collected text is read before the buffer is cleared. An empty buffer still sets an
        // empty string.
        reader.xmlDoc.getDocumentProperties().put(ElementProperties.lastAuthor, reader.takeDocText());
        // Clearing the buffer stops this text from leaking into the next collecting element.
        reader.collectbuf.delete(0, reader.collectbuf.length());
    }
}
