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
        ElementProperties.setEditTime(XMLReader._access$1600(reader).getDocumentProperties(), XMLReader._access$1900(reader, reader.takeDocText()));
        // The buffer is emptied afterwards, so the next element starts with no leftover text.
        XMLReader._access$1700(this.reader).delete(0, XMLReader._access$1700(this.reader).length());
    } // end of handleEndTag()


} // end of class OfficeTotalTimeHandler
