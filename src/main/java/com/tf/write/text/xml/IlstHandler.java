package com.tf.write.text.xml;

/** The definition a list uses (w:ilst in w:list), recorded on the list's style. */
class IlstHandler extends TagHandler {
    IlstHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        if (reader._listStyle != null) {
            reader._listStyle.addAttribute(XML.Tag.ILST, XMLReader.attr(a, XmlAttrName.wVal));
        }
    }
}
