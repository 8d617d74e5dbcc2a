/*
 * Hands a tag's attribute list to the reader's setDirection, with the fixed arguments 2 and 1,
 * unless the reader is ignoring tags.
 */
package com.tf.write.text.xml;

/**
 * Applies a paragraph style element's attribute list through the reader's option mechanism.
 */
public class TextAlignmentHandler extends TagHandler {

    private final XMLReader reader;

    public TextAlignmentHandler(XMLReader reader) {
        super(reader);
        this.reader = reader;
    }

    /**
     * Skipped entirely while the reader is ignoring tags, so nested ignored content cannot change
     * paragraph options.
     */
    public void processTag(XML.Tag tag, AttributeSet2 attrs) {
        if (!this.reader.isIgnoringTags()) {
            // The whole attribute list is passed on; no single attribute is read here.
            final PropertyTable table = (PropertyTable)attrs.getValue(ElementUtil.ATTRIBUTE_LIST_KEY);
            this.reader.setDirection(table, 2, 1);
        }
    }
}
