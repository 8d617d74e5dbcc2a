/*
 * Passes the reader to NoOpTagHandler and adds nothing; all handling comes from that base class.
 */
package com.tf.write.text.xml;

/** A compatibility option of w:compat; the model lays text out one way only and ignores it. */
class DoNotLeaveBackslashAloneHandler extends NoOpTagHandler {
    DoNotLeaveBackslashAloneHandler(XMLReader reader) {
        super(reader);
    }
}
