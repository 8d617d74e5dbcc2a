package com.tf.write.text.xml;

/**
 * Handler that does nothing when the element opens or closes.
 */
class NullHandler extends TagHandler {

    private final XMLReader reader;

    NullHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void openBlock(XML.Tag eTag, AttributeSet2 a) {
    }

    public void closeBlock(XML.Tag eTag) {
    }
}
