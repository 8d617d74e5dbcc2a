/*
 * Accepts the tag and does nothing with it, through the inherited no-op handling.
 */
package com.tf.write.text.xml;

/** A compatibility option of w:compat; the model lays text out one way only and ignores it. */
class ShowBreaksInFramesHandler extends NoOpTagHandler {
    ShowBreaksInFramesHandler(XMLReader reader) {
        super(reader);
    }
}
