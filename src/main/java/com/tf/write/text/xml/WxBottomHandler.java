/*
 * Inherits WxBordersHandler's empty startElement, so this border side adds no attributes.
 */
package com.tf.write.text.xml;

/** A border of a paragraph border group, written by the application for display only; ignored. */
class WxBottomHandler extends WxBordersHandler {
    WxBottomHandler(XMLReader reader) {
        super(reader);
    }
}
