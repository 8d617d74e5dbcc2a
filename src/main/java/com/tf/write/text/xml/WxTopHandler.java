package com.tf.write.text.xml;

/** A border of a paragraph border group, written by the application for display only; ignored. */
class WxTopHandler extends WxBordersHandler {
    WxTopHandler(XMLReader reader) {
        super(reader);
    }
}
