/*
 * Has no behaviour of its own; the inherited no-op handling discards the tag.
 */
package com.tf.write.text.xml;

/** A compatibility option of w:compat; the model lays text out one way only and ignores it. */
class ShapeLayoutLikeWw8Handler extends NoOpTagHandler {
    ShapeLayoutLikeWw8Handler(XMLReader reader) {
        super(reader);
    }
}
