/*
 * A bare NoOpTagHandler subclass whose constructor only passes the reader on.
 */
package com.tf.write.text.xml;

/** A compatibility option of w:compat; the model lays text out one way only and ignores it. */
class AutoSpaceLikeWord95Handler extends NoOpTagHandler {
    AutoSpaceLikeWord95Handler(XMLReader reader) {
        super(reader);
    }
}
