/*
 * Inherits all its behavior from Panose1Handler, adding only a constructor.
 */
package com.tf.write.text.xml;

/** A value of a font definition, recorded on the font's attributes under the tag. */
class FamilyHandler extends Panose1Handler {
    FamilyHandler(XMLReader reader) {
        super(reader);
    }
}
