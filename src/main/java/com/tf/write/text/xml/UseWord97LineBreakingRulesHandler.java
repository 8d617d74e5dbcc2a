/*
 * Forwards the reader to NoOpTagHandler; all tag handling is inherited from it.
 */
package com.tf.write.text.xml;

/** A compatibility option of w:compat; the model lays text out one way only and ignores it. */
class UseWord97LineBreakingRulesHandler extends NoOpTagHandler {
    UseWord97LineBreakingRulesHandler(XMLReader reader) {
        super(reader);
    }
}
