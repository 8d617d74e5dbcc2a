/*
 * ParagraphToggleHandler supplies all behaviour; this subclass only forwards the reader.
 */
package com.tf.write.text.xml;

/** An on/off paragraph property, set as a paragraph toggle of the style or paragraph being read. */
class AutoSpaceDeHandler extends ParagraphToggleHandler {
    AutoSpaceDeHandler(XMLReader reader) {
        super(reader);
    }
}
