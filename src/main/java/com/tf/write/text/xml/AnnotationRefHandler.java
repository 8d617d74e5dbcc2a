/*
 * Behaves exactly as FootnoteRefHandler; its constructor only forwards the reader.
 */
package com.tf.write.text.xml;

/** The reference mark of a comment (w:annotationRef): one marker character, as for footnotes. */
class AnnotationRefHandler extends FootnoteRefHandler {
    AnnotationRefHandler(XMLReader reader) {
        super(reader);
    }
}
