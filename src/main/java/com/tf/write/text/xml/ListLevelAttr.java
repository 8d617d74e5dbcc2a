/*
 * Declares a named property key type for list levels; the constructor passes the name to
 * ElementProperties.
 */
package com.tf.write.text.xml;

/**
 * The key of the level in a list; the document collects the keys of this kind to renumber lists.
 */
public class ListLevelAttr extends ElementProperties {

    public ListLevelAttr(String name) {
        super(name);
    }
}
