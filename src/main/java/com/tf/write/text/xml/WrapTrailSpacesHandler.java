package com.tf.write.text.xml;

/** A compatibility option of w:compat; the model lays text out one way only and ignores it. */
class WrapTrailSpacesHandler extends NoOpTagHandler {
    WrapTrailSpacesHandler(XMLReader reader) {
        super(reader);
    }
}
