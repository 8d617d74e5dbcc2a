/*
 * Reads a VML rectangle through VmlShapeHandler, always reporting shape type 1 regardless of the
 * attributes.
 */
package com.tf.write.text.xml;

/** A VML shape of a fixed type: a rectangle (v:rect). */
class VmlRectHandler extends VmlShapeHandler {
    VmlRectHandler(XMLReader reader) {
        super(reader);
    }

    int shapeType(PropertyTable atts) {
        return 1;
    }
}
