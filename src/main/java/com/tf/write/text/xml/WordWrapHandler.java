/*
 * Reads an on/off paragraph element through ParagraphToggleHandler, which does all the work; this
 * subclass only hands the shared reader up.
 */
package com.tf.write.text.xml;

/** An on/off paragraph property, set as a paragraph toggle of the style or paragraph being read. */
class WordWrapHandler extends ParagraphToggleHandler {
    WordWrapHandler(XMLReader reader) {
        super(reader);
    }
}
