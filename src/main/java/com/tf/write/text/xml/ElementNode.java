/*
 * The read-only tree side of an element; the table returned by getAttributes is written in place,
 * as ElementProperties.appendText does.
 */
package com.tf.write.text.xml;

/**
 * The tree side of an element: its parent, children and attributes, without its document. Code
 * of the attribute layer reaches elements through it.
 */
public interface ElementNode {

    ElementNode getParent();

    int getChildCount();

    ElementNode getChild(int index);

    PropertyTable getAttributes();
}
