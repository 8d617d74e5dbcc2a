package com.tf.write.text.xml;

/** A font definition of w:fonts; its values are gathered in the reader's font attributes. */
class FontHandler extends TagHandler {
    FontHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        reader.setInW_font(true);
        reader._fontAttr = new SimpleAttributeSet2();
        reader._fontAttr.addAttribute(XmlAttrName.wName, XMLReader.attr(a, XmlAttrName.wName));
    }

    public void endTag(XML.Tag t) {
        reader.setInW_font(false);
    }
}
