/*
 * Declares a named property key type; the constructor passes the name to ElementProperties.
 */
package com.tf.write.text.xml;

/**
 * The key of the list (ListInfo) a paragraph belongs to; the document collects the keys of this kind to renumber lists.
 */
public class ListAttr extends ElementProperties {

    public ListAttr(String name) {
        super(name);
    }
}
