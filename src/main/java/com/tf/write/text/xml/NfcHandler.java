/*
 * All handling comes from StartHandler; this class only ties it to the tag.
 */
package com.tf.write.text.xml;

/** A value of a list level, recorded on the level's style under the tag. */
class NfcHandler extends StartHandler {
    NfcHandler(XMLReader reader) {
        super(reader);
    }
}
