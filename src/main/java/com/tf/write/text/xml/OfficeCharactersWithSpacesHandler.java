/*
 * Reuses OfficePagesHandler unchanged; the constructor only hands the reader to it.
 */
package com.tf.write.text.xml;

/** A document statistic of o:DocumentProperties, read like the page count. */
class OfficeCharactersWithSpacesHandler extends OfficePagesHandler {
    OfficeCharactersWithSpacesHandler(XMLReader reader) {
        super(reader);
    }
}
