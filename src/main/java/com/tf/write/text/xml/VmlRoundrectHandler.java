/*
 * Reads a VML rounded rectangle through VmlShapeHandler, always reporting shape type 2 regardless
 * of the attributes.
 */
package com.tf.write.text.xml;

/** A VML shape of a fixed type: a rounded rectangle (v:roundrect). */
class VmlRoundrectHandler extends VmlShapeHandler {
    VmlRoundrectHandler(XMLReader reader) {
        super(reader);
    }

    int shapeType(PropertyTable atts) {
        return 2;
    }
}
