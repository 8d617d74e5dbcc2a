package com.tf.write.text.xml;

/**
 * Marks the keys of paragraph properties.
 */
public interface ParagraphAttributeKey {
}
