package com.tf.write.text.xml;

/** One column of unequal columns (w:col); its width goes to the list w:cols collects. */
class ColHandler extends TagHandler {
    ColHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        String w = XMLReader.attr(a, XmlAttrName.wW);
        if (w != null && XMLReader._access$3200(reader) != null) {
            XMLReader._access$3200(reader).addElement(w);
        }
    }
}
