/*
 * Only a constructor is added; all tag handling is inherited from OfficeAppNameHandler.
 */
package com.tf.write.text.xml;

/** A text document property the model keeps only as property text, like the application name. */
class OfficeGuidHandler extends OfficeAppNameHandler {
    OfficeGuidHandler(XMLReader reader) {
        super(reader);
    }
}
