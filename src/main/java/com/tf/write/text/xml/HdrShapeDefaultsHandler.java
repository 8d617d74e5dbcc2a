/*
 * Reuses ShapeDefaultsHandler unchanged, only passing the reader through its constructor.
 */
package com.tf.write.text.xml;

/** Shape defaults of the headers and footers; ignored like the body's. */
class HdrShapeDefaultsHandler extends ShapeDefaultsHandler {
    HdrShapeDefaultsHandler(XMLReader reader) {
        super(reader);
    }
}
