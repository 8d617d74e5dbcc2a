/*
 * Leaves the start of its tag to the base handler. At the end, the text taken from the reader goes
 * through ElementProperties into the document's property table.
 */
package com.tf.write.text.xml;

/** A document property of o:DocumentProperties: the base of relative hyperlinks (o:HyperlinkBase), taken from the text read in the tag. */
class OfficeHyperlinkBaseHandler extends TagHandler {
    OfficeHyperlinkBaseHandler(XMLReader reader) {
        super(reader);
    }

    public void endTag(XML.Tag t) {
        PropertyTable p = reader.getDocument().getDocumentProperties();
        String s = reader.takeDocText();
        ElementProperties.setHyperlinkBase(p, s);
    }
}
