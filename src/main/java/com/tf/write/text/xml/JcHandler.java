package com.tf.write.text.xml;

/**
 * The alignment (w:jc) of a paragraph or of a table row or table: left, center, right, both
 * (justified) or distribute give 0 to 4; it goes to the style being read or to the paragraph or
 * table.
 */
class JcHandler extends TagHandler {
    private static final String[] NAMES = { "left", "center", "right", "both", "distribute" };

    JcHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        int align = XMLReader._access$1400(reader, XMLReader.attr(a, XmlAttrName.wVal), NAMES);
        if (XMLReader._access$2700(reader)) {
            AttributeSet2 target = XMLReader._access$800(reader) ? reader._styleAttr : reader._paraAttr;
            if (target != null) {
                ElementProperties.setAlignment(target, align);
            }
        } else if (XMLReader._access$5500(reader) || XMLReader._access$9300(reader)) {
            AttributeSet2 target = XMLReader._access$800(reader) ? reader._styleAttr
                    : XMLReader._access$5500(reader) ? reader._tableAttr : reader._rowAttr;
            if (target != null) {
                ElementProperties.setTableAlignment(target, align);
            }
        }
    }
}
