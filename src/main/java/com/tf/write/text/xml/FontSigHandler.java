/*
 * Inherits all its behavior from Panose1Handler, adding only a constructor.
 */
package com.tf.write.text.xml;

/** A value of a font definition, recorded on the font's attributes under the tag. */
class FontSigHandler extends Panose1Handler {
    FontSigHandler(XMLReader reader) {
        super(reader);
    }
}
