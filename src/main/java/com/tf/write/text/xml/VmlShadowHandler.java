package com.tf.write.text.xml;

/** The shadow of the current VML shape (v:shadow). */
class VmlShadowHandler extends TagHandler {
    VmlShadowHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        if (XMLReader._access$12400(reader) != null) {
            reader.setShadow(XMLReader._access$12400(reader), (PropertyTable) a.get(ElementProperties.ATTRIBUTE_LIST_KEY));
        }
    }
}
