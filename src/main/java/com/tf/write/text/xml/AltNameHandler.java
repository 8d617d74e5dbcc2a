/*
 * Takes all its handling from Panose1Handler, passing only the reader along.
 */
package com.tf.write.text.xml;

/** A value of a font definition, recorded on the font's attributes under the tag. */
class AltNameHandler extends Panose1Handler {
    AltNameHandler(XMLReader reader) {
        super(reader);
    }
}
