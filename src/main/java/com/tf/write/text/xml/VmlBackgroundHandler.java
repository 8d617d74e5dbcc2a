/*
 * Handles the VML background tag with the inherited DocSuppDataHandler behaviour unchanged.
 */
package com.tf.write.text.xml;

/** A part the model does not read; its contents are skipped to the end tag. */
class VmlBackgroundHandler extends DocSuppDataHandler {
    VmlBackgroundHandler(XMLReader reader) {
        super(reader);
    }
}
