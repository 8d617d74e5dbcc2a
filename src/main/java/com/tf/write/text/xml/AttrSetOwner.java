package com.tf.write.text.xml;

/**
 * Owns the attribute sets it hands out and shares them among equal sets.
 */
public interface AttrSetOwner {
}
