package com.tf.write.util;

/**
 * Represents the "Decimal, Enclose in parentheses:" numbering format in a drop down box.
 */
public final class DecimalEnclosedParenFormat extends ParenthesizedNumberingFormat {

	/**
	 * Interface methods.
	 */

	/**
	 * Returns the name of this numbering type which corresponds to the Drop Down List box value.
	 * 
	 * @return.
	 *           The name of this numbering type.
	 */
	public String getName() {
		// Only the name differs from ParenthesizedNumberingFormat.
		return "decimal-enclosed-paren";
	}
}
