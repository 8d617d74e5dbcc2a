/*
 * Behaves exactly as NoBreakHyphenHandler, adding no handling of its own.
 */
package com.tf.write.text.xml;

/** An optional hyphen in a run: one marker character, as for a non-breaking hyphen. */
class SoftHyphenHandler extends NoBreakHyphenHandler {
    SoftHyphenHandler(XMLReader reader) {
        super(reader);
    }
}
