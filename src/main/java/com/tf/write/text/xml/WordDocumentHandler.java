/*
 * Adds no behaviour to TagHandler; it only stores the reader in its own private field.
 */
package com.tf.write.text.xml;

class WordDocumentHandler extends TagHandler {
    private final XMLReader reader;

    /**
     * Only ties the handler to the reader; tag handling is inherited unchanged.
     */
    WordDocumentHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }
}
