/*
 * Both block calls go to BlockHandler unchanged, so for the tags it is registered for, this
 * handler behaves exactly as its superclass.
 */
package com.tf.write.text.xml;

/**
 * Block handler that at present only passes openBlock and closeBlock on to BlockHandler.
 */
public class PixelsPerInchHandler extends BlockHandler {
    private final XMLReader xmlReader;

    public PixelsPerInchHandler(XMLReader reader) {
        super(reader);
        xmlReader = reader;
    }

    public void openBlock(XML.Tag tag, AttributeSet2 attr4block) {
        super.openBlock(tag, attr4block);
    }

    public void closeBlock(XML.Tag tag) {
        super.closeBlock(tag);
    }

}
