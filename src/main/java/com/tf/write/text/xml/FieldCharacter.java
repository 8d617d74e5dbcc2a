/*
 * Declares read access to a field character's type and its data string.
 */
package com.tf.write.text.xml;

/**
 * A field character on a run: begin (0), separate (1) or end (2), with the field's data.
 */
public interface FieldCharacter {

	int getType();

	String getData();
}
