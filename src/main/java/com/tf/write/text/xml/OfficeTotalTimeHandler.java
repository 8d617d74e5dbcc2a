/*
 * Forwards the start of its tag to the base handler. At the end, after the base end handling, the
 * text taken from the reader becomes the document's editing time through ElementProperties, and
 * the reader's document buffer is emptied.
 */
package com.tf.write.text.xml;

public class OfficeTotalTimeHandler extends TagHandler {
    private final XMLReader reader;


    public OfficeTotalTimeHandler(XMLReader xmlReader) {
        super(xmlReader);
        this.reader = xmlReader;
    }


    public void handleTag(XML.Tag tagName, AttributeSet2 tagAttr) {
        super.handleTag(tagName, tagAttr);
    } // end of handleTag()


    public void handleEndTag(XML.Tag tagName) {
        super.handleEndTag(tagName);
        // At the end tag, the buffered text is parsed as an integer and stored as the editing
        // time in minutes. Text that is not numeric counts as 0.
        ElementProperties.setEditTime(reader.getDocument().getDocumentProperties(), reader.getIntValue(reader.takeDocText()));
        // The buffer is emptied afterwards, so the next element starts with no leftover text.
        this.reader._docBuffer.delete(0, this.reader._docBuffer.length());
    } // end of handleEndTag()


} // end of class OfficeTotalTimeHandler
