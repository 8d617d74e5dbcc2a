/*
 * Ignores its tag; all handling comes from the no-op parent class.
 */
package com.tf.write.text.xml;

/** A compatibility option of w:compat; the model lays text out one way only and ignores it. */
class SpaceForUlHandler extends NoOpTagHandler {
    SpaceForUlHandler(XMLReader reader) {
        super(reader);
    }
}
