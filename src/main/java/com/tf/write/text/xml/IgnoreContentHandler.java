package com.tf.write.text.xml;

/**
 * Handler that ignores the element's attributes.
 */
public class IgnoreContentHandler extends TagHandler {

    private final XMLReader reader;

    public IgnoreContentHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void openBlock(XML.Tag eTag, AttributeSet2 a) {
        // Do Nothing.
    }
}
