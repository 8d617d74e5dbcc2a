package com.tf.write.text.xml;

class ReaderTagHandler extends TagHandler {
    private final XMLReader reader;

    /**
     * Only ties the handler to the reader; tag handling is inherited unchanged.
     */
    ReaderTagHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }
}
