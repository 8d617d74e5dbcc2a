/*
 * openBlock is overridden with an empty body and does not call super, so opening the element has
 * no effect.
 */
package com.tf.write.text.xml;

/**
 * Handler that ignores the element's attributes.
 */
public class StylePaneFormatFilterHandler extends TagHandler {

    private final XMLReader reader;

    public StylePaneFormatFilterHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    public void openBlock(XML.Tag eTag, AttributeSet2 a) {
        // Do Nothing.
    }
}
