/*
 * Capitalises only the first letter of the parent's ordinal words: 21 gives "Twenty-first".
 */
package com.tf.write.util;

import com.tf.write.field.FieldException;

/**
 * The "ordinal-text" list numbering: First, Second, Third ...
 */
public final class OrdinalTextNumbering extends OrdTextNumbering {

	public String format(double value) throws FieldException {
		String text = super.format(value);
		// The parent's text must not be empty, since charAt(0) would throw.
		return Character.toUpperCase(text.charAt(0)) + text.substring(1);
	}

	public String getName() {
		return "ordinal-text";
	}
}
