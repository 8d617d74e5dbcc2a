/*
 * Gives its element NoOpTagHandler's behaviour; the subclass adds nothing but a constructor that
 * forwards the reader.
 */
package com.tf.write.text.xml;

/** A compatibility option of w:compat; the model lays text out one way only and ignores it. */
class Ww6BorderRulesHandler extends NoOpTagHandler {
    Ww6BorderRulesHandler(XMLReader reader) {
        super(reader);
    }
}
