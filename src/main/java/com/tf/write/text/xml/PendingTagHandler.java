/*
 * One handler instance is registered with the reader for three tags when it is constructed, so all
 * three share the behaviour inherited from DocSuppDataHandler.
 */
package com.tf.write.text.xml;

/**
 * Registers itself for the document parts whose contents the model does not read yet (page
 * borders, web divisions, latent style exceptions); their contents are skipped to the end tag.
 */
class PendingTagHandler extends DocSuppDataHandler {

    PendingTagHandler(XMLReader reader) {
        super(reader);
        reader.registerTag(XML.Tag.PG_BORDERS, this);
        reader.registerTag(XML.Tag.DIVS, this);
        reader.registerTag(XML.Tag.LATENT_STYLES, this);
    }
}
