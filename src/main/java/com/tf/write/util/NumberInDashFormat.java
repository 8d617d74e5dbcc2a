package com.tf.write.util;

/**
 * The <code>NumberInDashFormat</code> sets the text or number format to Number in dash format.
 */
public final class NumberInDashFormat extends ArabicDashNumbering {
	/**
	 * Same numbering as ArabicDashNumbering; only the name differs.
	 */
	public String getName() {
		return "number-in-dash";
	}
}
