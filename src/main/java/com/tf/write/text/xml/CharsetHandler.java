/*
 * Adds nothing to Panose1Handler; the constructor only passes the reader on.
 */
package com.tf.write.text.xml;

/** A value of a font definition, recorded on the font's attributes under the tag. */
class CharsetHandler extends Panose1Handler {
    CharsetHandler(XMLReader reader) {
        super(reader);
    }
}
