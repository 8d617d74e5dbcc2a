package com.tf.write.text.xml;

/** The list level of a paragraph or style (w:ilvl in w:listPr). */
class IlvlHandler extends TagHandler {
    IlvlHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        if (XMLReader._access$5400(reader) != null) {
            XMLReader._access$5400(reader).setIlvl(XMLReader._access$1900(reader, XMLReader.attr(a, XmlAttrName.wVal)));
        }
    }
}
