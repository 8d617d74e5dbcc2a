/*
 * Only a constructor; all handling is inherited from StartHandler.
 */
package com.tf.write.text.xml;

/** A value of a list level, recorded on the level's style under the tag. */
class LvlTextHandler extends StartHandler {
    LvlTextHandler(XMLReader reader) {
        super(reader);
    }
}
