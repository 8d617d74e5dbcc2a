/*
 * Nothing beyond the NoOpTagHandler behaviour; the constructor just forwards the reader.
 */
package com.tf.write.text.xml;

/** A compatibility option of w:compat; the model lays text out one way only and ignores it. */
class UseWord2002TableStyleRulesHandler extends NoOpTagHandler {
    UseWord2002TableStyleRulesHandler(XMLReader reader) {
        super(reader);
    }
}
