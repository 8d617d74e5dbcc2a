package com.tf.write.text.xml;

/**
 * Where the style strings a StyleParser parses come from.
 */
public interface StyleSource {
}
