/*
 * Passes a shadow tag's attribute table to the reader's setShadow for the current shape. The tag
 * is ignored when no shape is being read.
 */
package com.tf.write.text.xml;

/** The shadow of the current VML shape (v:shadow). */
class VmlShadowHandler extends TagHandler {
    VmlShadowHandler(XMLReader reader) {
        super(reader);
    }

    public void startTag(XML.Tag t, AttributeSet2 a) {
        if (reader._currentShapeObject != null) {
            reader.setShadow(reader._currentShapeObject, (PropertyTable) a.get(ElementProperties.ATTRIBUTE_LIST_KEY));
        }
    }
}
