/*
 * Relies entirely on TagHandler's inherited handling; only the constructor is defined.
 */
package com.tf.write.text.xml;

/** The content of an annotation (aml:content); its paragraphs and runs are read as they come. */
class AmlContentHandler extends TagHandler {
    AmlContentHandler(XMLReader reader) {
        super(reader);
    }
}
