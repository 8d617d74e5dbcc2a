package com.tf.write.text.xml;

/** A break in a run (w:br): a page break is a form feed, any other break a line break. */
class BrHandler extends TagHandler {
    BrHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        if (XMLReader._access$3300(reader)) {
            char[] c = "page".equals(XMLReader.attr(a, XmlAttrName.wType)) ? new char[] { '\f' } : XMLDocument.LINE_BREAK_MARK;
            reader.addContent(c, 0, 1);
        }
    }
}
