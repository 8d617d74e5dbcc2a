/*
 * Both block callbacks are empty and call no base handling, so opening or closing the element
 * leaves the reader's state as it was.
 */
package com.tf.write.text.xml;

/**
 * Handler that does nothing when the element opens or closes.
 */
class OfficeProxyHandler extends TagHandler {

    private final XMLReader reader;

    OfficeProxyHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void openBlock(XML.Tag eTag, AttributeSet2 a) {
    }

    public void closeBlock(XML.Tag eTag) {
    }
}
