package com.tf.write.text.xml;

/** A compatibility option of w:compat; the model lays text out one way only and ignores it. */
class NoExtraLineSpacingHandler extends NoOpTagHandler {
    NoExtraLineSpacingHandler(XMLReader reader) {
        super(reader);
    }
}
