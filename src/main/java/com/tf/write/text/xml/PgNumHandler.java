/*
 * Gives FldSimpleHandler a fixed instruction, so every such tag becomes the same PAGE field
 * whatever its attributes.
 */
package com.tf.write.text.xml;

/** The page number in a header or footer (w:pgNum): a PAGE field with no result yet. */
class PgNumHandler extends FldSimpleHandler {
    PgNumHandler(XMLReader reader) {
        super(reader);
    }

    String instruction(AttributeSet2 a) {
        return " PAGE ";
    }
}
