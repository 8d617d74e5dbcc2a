/*
 * Hands a stroke tag's whole AttributeSet2, not its property table, to the reader's setStroke for
 * the current shape; nothing happens when there is no shape.
 */
package com.tf.write.text.xml;

/** The line of the current VML shape (v:stroke). */
class VmlStrokeHandler extends TagHandler {
    VmlStrokeHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        if (reader._currentShapeObject != null) {
            reader.setStroke(reader._currentShapeObject, a);
        }
    }
}
