/*
 * At the end of its tag, hands the text taken from the reader to ElementProperties as the manager
 * in the document's property table; the start is inherited.
 */
package com.tf.write.text.xml;

/** A document property of o:DocumentProperties: the manager (o:Manager), taken from the text read in the tag. */
class OfficeManagerHandler extends TagHandler {
    OfficeManagerHandler(XMLReader reader) {
        super(reader);
    }

    public void endTag(XML.Tag t) {
        PropertyTable p = reader.getDocument().getDocumentProperties();
        String s = reader.takeDocText();
        ElementProperties.setManager(p, s);
    }
}
