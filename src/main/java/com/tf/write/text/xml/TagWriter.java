/*
 * Implementations receive begin and two write overloads, one for elements and one for styles.
 */
package com.tf.write.text.xml;

/**
 * Writes the elements of one tag (and the styles of its kind) into the export model.
 */
interface TagWriter {

	/** An element of the tag starts. */
	void begin();

	void write(Element element);

	void write(Style style);
}
