/*
 * Base for handlers whose tags become branches of the element tree. Both methods hand off to the
 * reader, which keeps the open branches, so each openBlock must be matched by a closeBlock for the
 * same tag.
 */
package com.tf.write.text.xml;

/**
 * A handler whose tag becomes an element of the document: the start opens a branch with the
 * given attributes, the end closes it.
 */
public class BlockHandler extends TagHandler {

    public BlockHandler(XMLReader reader) {
        super(reader);
    }

    public void openBlock(XML.Tag t, AttributeSet2 a) {
        reader.blockOpen(t, a);
    }

    public void closeBlock(XML.Tag t) {
        reader.blockClose(t);
    }
}
