/*
 * Binds the tag to NoOpTagHandler's behaviour and adds nothing of its own.
 */
package com.tf.write.text.xml;

/** A compatibility option of w:compat; the model lays text out one way only and ignores it. */
class SuppressTopSpacingMac5Handler extends NoOpTagHandler {
    SuppressTopSpacingMac5Handler(XMLReader reader) {
        super(reader);
    }
}
