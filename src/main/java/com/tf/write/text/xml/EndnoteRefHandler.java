/*
 * Inherits all its behavior from FootnoteRefHandler, adding only a constructor.
 */
package com.tf.write.text.xml;

/** The endnote reference mark in an endnote: one marker character, as for footnotes. */
class EndnoteRefHandler extends FootnoteRefHandler {
    EndnoteRefHandler(XMLReader reader) {
        super(reader);
    }
}
