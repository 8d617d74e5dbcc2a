package com.tf.write.text.xml;

/** The line of the current VML shape (v:stroke). */
class VmlStrokeHandler extends TagHandler {
    VmlStrokeHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        if (XMLReader._access$12400(reader) != null) {
            reader.setStroke(XMLReader._access$12400(reader), a);
        }
    }
}
