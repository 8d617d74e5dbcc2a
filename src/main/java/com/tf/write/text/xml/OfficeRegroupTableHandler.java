/*
 * processTag is overridden with an empty body that skips the base implementation, so nothing is
 * read from the attributes.
 */
package com.tf.write.text.xml;

/**
 * Handler whose start tag is accepted but has no effect.
 */
public class OfficeRegroupTableHandler extends TagHandler {

    private final XMLReader reader;

    public OfficeRegroupTableHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void processTag(XML.Tag tag, AttributeSet2 attrs) {

    }
}
