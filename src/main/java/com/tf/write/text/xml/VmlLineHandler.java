/*
 * Reads a VML line through VmlShapeHandler, always reporting shape type 20 regardless of the
 * attributes.
 */
package com.tf.write.text.xml;

/** A VML shape of a fixed type: a line (v:line). */
class VmlLineHandler extends VmlShapeHandler {
    VmlLineHandler(XMLReader reader) {
        super(reader);
    }

    int shapeType(PropertyTable atts) {
        return 20;
    }
}
