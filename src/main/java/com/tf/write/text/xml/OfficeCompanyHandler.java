/*
 * At the tag's end, takes the text read inside it and sets it as the company on the document
 * properties. endTag does not call super.
 */
package com.tf.write.text.xml;

/** A document property of o:DocumentProperties: the company (o:Company), taken from the text read in the tag. */
class OfficeCompanyHandler extends TagHandler {
    OfficeCompanyHandler(XMLReader reader) {
        super(reader);
    }

    public void endTag(XML.Tag t) {
        PropertyTable p = reader.getDocument().getDocumentProperties();
        String s = reader.takeDocText();
        ElementProperties.setCompany(p, s);
    }
}
