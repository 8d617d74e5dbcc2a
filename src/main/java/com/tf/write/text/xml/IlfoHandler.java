/*
 * Records the list instance number of the list properties being read, converting the tag's w:val
 * through the reader.
 */
package com.tf.write.text.xml;

/** The list a paragraph or style belongs to (w:ilfo in w:listPr). */
class IlfoHandler extends TagHandler {
    IlfoHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        // The value is dropped when no list properties are open, since only then is _listPr null.
        if (reader._listPr != null) {
            reader._listPr.setIlfo(reader.getIntValue(XMLReader.attr(a, XmlAttrName.wVal)));
        }
    }
}
