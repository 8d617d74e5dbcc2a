/*
 * Block handler whose open step hands BlockHandler a new empty StyleAttributes in place of the
 * tag's attributes; closing is inherited unchanged. No attributes from the source tag reach the
 * block, and each opening gets its own set.
 */
package com.tf.write.text.xml;

/**
 * Opens the block with a fresh attribute set instead of the tag's own.
 */
public class TxbxContentHandler extends BlockHandler {
    private final XMLReader reader6;

    public TxbxContentHandler(XMLReader xmlReader) {
        super(xmlReader);
        this.reader6 = xmlReader;
    }

    /**
     * The tag's own attributes are dropped; the block opens with a new empty StyleAttributes.
     */
    public void openBlock(XML.Tag tagName, AttributeSet2 tagAttr) {
        super.openBlock(tagName, new StyleAttributes());
    }
}
