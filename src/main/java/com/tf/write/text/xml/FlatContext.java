package com.tf.write.text.xml;

/**
 * Walks the elements of a document named by a tag that holds no elements of its own kind: the
 * walk does not look inside an element it takes.
 */
public class FlatContext extends NestedContext {

    public FlatContext(XML.Tag tag, XMLDocument doc) {
        super(tag, doc);
    }

    boolean descends() {
        return false;
    }
}
