/*
 * All behaviour is inherited from NumRestartHandler; only the constructor is defined here.
 */
package com.tf.write.text.xml;

/** The position of the footnotes or endnotes of a section, kept with their numbering. */
class PosHandler extends NumRestartHandler {
    PosHandler(XMLReader reader) {
        super(reader);
    }
}
