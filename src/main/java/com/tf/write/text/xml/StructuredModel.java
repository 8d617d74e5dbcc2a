/*
 * Finds paragraphs by offset and sets paragraph attributes over a range.
 */
package com.tf.write.text.xml;

/**
 * A model with paragraphs whose attributes can be set.
 */
public interface StructuredModel {

	Element getParagraphElement(int offset);

	void setParagraphAttributes(int offset, int length, PropertyTable attrs, boolean replace);
}
