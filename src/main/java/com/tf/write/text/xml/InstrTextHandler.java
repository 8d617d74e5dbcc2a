/*
 * Marks on the reader that field instruction text is being read, from the start tag until its end
 * tag.
 */
package com.tf.write.text.xml;

/** The instruction text of a field (w:instrText); the reader adds its text as field code. */
class InstrTextHandler extends TagHandler {
    InstrTextHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        reader.setInW_instrText(true);
    }

    public void endTag(XML.Tag t) {
        reader.setInW_instrText(false);
    }
}
