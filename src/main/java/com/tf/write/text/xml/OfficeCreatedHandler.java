/*
 * At the tag's end, passes the text read inside it as a string to setCreated on the document
 * properties. endTag does not call super.
 */
package com.tf.write.text.xml;

/** A document property of o:DocumentProperties: the creation time (o:Created), taken from the text read in the tag. */
class OfficeCreatedHandler extends TagHandler {
    OfficeCreatedHandler(XMLReader reader) {
        super(reader);
    }

    public void endTag(XML.Tag t) {
        PropertyTable p = reader.getDocument().getDocumentProperties();
        String s = reader.takeDocText();
        ElementProperties.setCreated(p, s);
    }
}
