/*
 * The tag is accepted and then dropped through the inherited no-op handling.
 */
package com.tf.write.text.xml;

/** A compatibility option of w:compat; the model lays text out one way only and ignores it. */
class SpacingInWholePointsHandler extends NoOpTagHandler {
    SpacingInWholePointsHandler(XMLReader reader) {
        super(reader);
    }
}
