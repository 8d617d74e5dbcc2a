/*
 * Adds only a constructor; OfficePagesHandler stores the count under this tag.
 */
package com.tf.write.text.xml;

/** A document statistic of o:DocumentProperties, read like the page count. */
class OfficeLinesHandler extends OfficePagesHandler {
    OfficeLinesHandler(XMLReader reader) {
        super(reader);
    }
}
