/*
 * Adds the document's line-break mark as one character of body content; outside the body the tag
 * adds nothing.
 */
package com.tf.write.text.xml;

/** A carriage return in a run (w:cr), read as a line break. */
class CrHandler extends TagHandler {
    CrHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        if (reader.isInW_body()) {
            reader.addContent(XMLDocument.LINE_BREAK_MARK, 0, 1);
        }
    }
}
