/*
 * startTag creates a CustomDocumentProperty on the reader, and endTag stores its UserProperty in
 * the document's properties under the property's name.
 */
package com.tf.write.text.xml;

/**
 * A property of o:CustomDocumentProperties (any element name): its text becomes a user property
 * of the document, kept in its user-defined properties under its name.
 */
class CustomTagHandler extends TagHandler {
    CustomTagHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        String name = String.valueOf(t);
        // The prefix before the first colon is stripped, so "o:Client" gives "Client". A name with
        // no colon stays whole, because indexOf returns -1. The type is the dt:dt attribute, or
        // null when it is absent.
        reader.customProperty = new CustomDocumentProperty(name.substring(name.indexOf(':') + 1), XMLReader.attr(a, XmlAttrName.dtDt));
    }

    public void endTag(XML.Tag t) {
        // Relies on startTag having set customProperty for this same tag.
        reader.getDocument().getProperties().put(reader.customProperty.getName(),
                reader.customProperty.toUserProperty());
    }
}
