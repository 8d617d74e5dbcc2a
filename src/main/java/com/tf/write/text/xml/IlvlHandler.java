/*
 * Records the list level of the list properties being read, converting the tag's w:val through the
 * reader.
 */
package com.tf.write.text.xml;

/** The list level of a paragraph or style (w:ilvl in w:listPr). */
class IlvlHandler extends TagHandler {
    IlvlHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        // The value is dropped when no list properties are open.
        if (reader._listPr != null) {
            reader._listPr.setIlvl(reader.getIntValue(XMLReader.attr(a, XmlAttrName.wVal)));
        }
    }
}
