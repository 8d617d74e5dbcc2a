/*
 * At the end of its tag, puts the text taken from the reader into the document properties under
 * the printed key, stored as a string without parsing.
 */
package com.tf.write.text.xml;

/** A document property of o:DocumentProperties: the time last printed (o:LastPrinted), taken from the text read in the tag. */
class OfficeLastPrintedHandler extends TagHandler {
    OfficeLastPrintedHandler(XMLReader reader) {
        super(reader);
    }

    public void endTag(XML.Tag t) {
        PropertyTable p = reader.getDocument().getDocumentProperties();
        String s = reader.takeDocText();
        p.put(ElementProperties.printed, s);
    }
}
