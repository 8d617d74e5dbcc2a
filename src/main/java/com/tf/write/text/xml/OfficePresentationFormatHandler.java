/*
 * Adds only a constructor; the tag is read entirely by OfficeAppNameHandler.
 */
package com.tf.write.text.xml;

/** A text document property the model keeps only as property text, like the application name. */
class OfficePresentationFormatHandler extends OfficeAppNameHandler {
    OfficePresentationFormatHandler(XMLReader reader) {
        super(reader);
    }
}
