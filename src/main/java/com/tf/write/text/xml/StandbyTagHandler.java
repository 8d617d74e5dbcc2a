/*
 * The constructor registers this handler for both background tags, so no separate registration
 * step is needed.
 */
package com.tf.write.text.xml;

/**
 * Registers itself for the page background, whose picture the model does not show; its contents
 * are skipped to the end tag.
 */
class StandbyTagHandler extends DocSuppDataHandler {

    StandbyTagHandler(XMLReader reader) {
        super(reader);
        reader.registerTag(XML.Tag.BACKGROUND, this);
        reader.registerTag(XML.Tag.BG_PICT, this);
    }
}
