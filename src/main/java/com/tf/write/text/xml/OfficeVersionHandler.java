/*
 * Adds only a constructor and inherits all tag handling from OfficeAppNameHandler.
 */
package com.tf.write.text.xml;

/** A text document property the model keeps only as property text, like the application name. */
class OfficeVersionHandler extends OfficeAppNameHandler {
    OfficeVersionHandler(XMLReader reader) {
        super(reader);
    }
}
