/*
 * The factory that maps a document element to the ElementView that displays it.
 */
package com.tf.write.text.xml;

/**
 * Creates the view that shows an element (the view factory a kit hands to its UI).
 */
public interface LayoutContext {

  ElementView createView(Element element);
}
