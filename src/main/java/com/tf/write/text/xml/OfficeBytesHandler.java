/*
 * Adds no behaviour to OfficePagesHandler and passes the reader straight through.
 */
package com.tf.write.text.xml;

/** A document statistic of o:DocumentProperties, read like the page count. */
class OfficeBytesHandler extends OfficePagesHandler {
    OfficeBytesHandler(XMLReader reader) {
        super(reader);
    }
}
