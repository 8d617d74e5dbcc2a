package com.tf.write.text.xml;

/**
 * An element of an XML document.
 */
public interface XMLElement extends Element {
}
