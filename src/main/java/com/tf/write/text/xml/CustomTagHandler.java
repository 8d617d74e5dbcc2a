package com.tf.write.text.xml;

/**
 * A property of o:CustomDocumentProperties (any element name): its text becomes a user property
 * of the document, kept in the document properties under its name.
 */
class CustomTagHandler extends TagHandler {
    CustomTagHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        reader.customProperty = new CustomDocumentProperty(String.valueOf(t), XMLReader.attr(a, XmlAttrName.dtDt));
    }

    public void endTag(XML.Tag t) {
        XMLReader._access$1600(reader).getDocumentProperties().put(reader.customProperty.getName(),
                reader.customProperty.toUserProperty());
    }
}
