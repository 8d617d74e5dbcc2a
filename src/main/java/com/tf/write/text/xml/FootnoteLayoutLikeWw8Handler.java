/*
 * Builds a handler that only passes the reader to NoOpTagHandler and adds no behaviour of its own.
 */
package com.tf.write.text.xml;

/** A compatibility option of w:compat; the model lays text out one way only and ignores it. */
class FootnoteLayoutLikeWw8Handler extends NoOpTagHandler {
    FootnoteLayoutLikeWw8Handler(XMLReader reader) {
        super(reader);
    }
}
