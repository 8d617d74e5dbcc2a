package com.tf.write.text.xml;

/** A break in a run (w:br): a page break is a form feed, any other break a line break. */
class BrHandler extends TagHandler {
    BrHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        if (XMLReader._access$3300(reader)) {
            boolean page = "page".equals(XMLReader.attr(a, XmlAttrName.wType));
            char[] c = page ? new char[] { '\f' } : XMLDocument.LINE_BREAK_MARK;
            AttributeSet2 run = reader._charAttr;
            // a page break is a run of its own with break type 4, as Insert Page Break makes it
            if (page) {
                reader._charAttr = run == null ? new StyleAttributes() : run.copyAttributes();
                ElementProperties.setBreakType(reader._charAttr, 4);
            }
            reader.addContent(c, 0, 1);
            if (page) reader._charAttr = run;
        }
    }
}
