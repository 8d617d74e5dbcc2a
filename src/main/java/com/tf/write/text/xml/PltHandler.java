/*
 * Adds no behaviour of its own; all handling is inherited from LsidHandler.
 */
package com.tf.write.text.xml;

/** A value of a list definition, recorded on the definition's style under the tag. */
class PltHandler extends LsidHandler {
    PltHandler(XMLReader reader) {
        super(reader);
    }
}
