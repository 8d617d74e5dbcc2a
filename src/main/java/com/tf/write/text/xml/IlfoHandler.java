package com.tf.write.text.xml;

/** The list a paragraph or style belongs to (w:ilfo in w:listPr). */
class IlfoHandler extends TagHandler {
    IlfoHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        if (XMLReader._access$5400(reader) != null) {
            XMLReader._access$5400(reader).setIlfo(XMLReader._access$1900(reader, XMLReader.attr(a, XmlAttrName.wVal)));
        }
    }
}
