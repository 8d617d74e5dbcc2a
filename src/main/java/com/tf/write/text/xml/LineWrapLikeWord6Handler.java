/*
 * Ties a w:compat option to NoOpTagHandler, adding no behaviour of its own; the constructor only
 * forwards the reader.
 */
package com.tf.write.text.xml;

/** A compatibility option of w:compat; the model lays text out one way only and ignores it. */
class LineWrapLikeWord6Handler extends NoOpTagHandler {
    LineWrapLikeWord6Handler(XMLReader reader) {
        super(reader);
    }
}
