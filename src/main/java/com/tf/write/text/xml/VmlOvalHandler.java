/*
 * Reads a VML oval through VmlShapeHandler, always reporting shape type 3 regardless of the
 * attributes.
 */
package com.tf.write.text.xml;

/** A VML shape of a fixed type: an ellipse (v:oval). */
class VmlOvalHandler extends VmlShapeHandler {
    VmlOvalHandler(XMLReader reader) {
        super(reader);
    }

    int shapeType(PropertyTable atts) {
        return 3;
    }
}
