/*
 * Swallows the start of its element. openBlock and startElement are both empty overrides, so no
 * block is opened and nothing is recorded, while the end of the element still goes to TagHandler.
 */
package com.tf.write.text.xml;

/**
 * Handler that ignores the element's attributes.
 */
public class WrapTrailSpacesHandler extends TagHandler {

    private final XMLReader reader;

    public WrapTrailSpacesHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void openBlock(XML.Tag eTag, AttributeSet2 a) {
        // Do Nothing.
    }

    /**
     * startElement does nothing, while endElement is left to the base class.
     */
    public void startElement(XML.Tag tag, AttributeSet2 att) {
    }
}
