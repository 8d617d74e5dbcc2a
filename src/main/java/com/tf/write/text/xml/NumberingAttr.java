/*
 * Adds no members of its own; these keys get their own type, built from a name by
 * ElementProperties.
 */
package com.tf.write.text.xml;

/**
 * The key of the numbering a list overrides; the document collects the keys of this kind to renumber lists.
 */
public class NumberingAttr extends ElementProperties {

    public NumberingAttr(String name) {
        super(name);
    }
}
