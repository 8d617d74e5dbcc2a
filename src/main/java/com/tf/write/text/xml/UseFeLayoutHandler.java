/*
 * Hands the reader to NoOpTagHandler; no other behaviour is added.
 */
package com.tf.write.text.xml;

/** A compatibility option of w:compat; the model lays text out one way only and ignores it. */
class UseFeLayoutHandler extends NoOpTagHandler {
    UseFeLayoutHandler(XMLReader reader) {
        super(reader);
    }
}
