/*
 * Adds only a constructor; the count is stored under this handler's tag.
 */
package com.tf.write.text.xml;

/** A document statistic of o:DocumentProperties, read like the page count. */
class OfficeParagraphsHandler extends OfficePagesHandler {
    OfficeParagraphsHandler(XMLReader reader) {
        super(reader);
    }
}
