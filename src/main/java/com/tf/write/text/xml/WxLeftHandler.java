/*
 * Inherits WxBordersHandler's empty startElement, so this border side adds no attributes.
 */
package com.tf.write.text.xml;

/** A border of a paragraph border group, written by the application for display only; ignored. */
class WxLeftHandler extends WxBordersHandler {
    WxLeftHandler(XMLReader reader) {
        super(reader);
    }
}
