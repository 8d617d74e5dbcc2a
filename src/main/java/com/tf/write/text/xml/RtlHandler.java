/*
 * Inherits all behaviour from NoOpTagHandler and only passes the reader up.
 */
package com.tf.write.text.xml;

/** Right-to-left run flag (w:rtl); the model takes a run's direction from its first character, so the flag is ignored. */
class RtlHandler extends NoOpTagHandler {
    RtlHandler(XMLReader reader) {
        super(reader);
    }
}
