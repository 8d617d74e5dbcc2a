/*
 * Builds a lowercase Roman numeral greedily from a table of values and letters, after rounding and
 * checking the range.
 */
package com.tf.write.util;

import com.tf.write.field.FieldException;

/**
 * Formats a number as a lowercase Roman numeral: 1994 gives "mcmxciv". Zero and negative values
 * cannot be written in Roman numerals.
 */
public class RomanLower extends NumericFormat {

	public static final int MIN_VALUE = 1;
	public static final int MAX_VALUE = 32767;

	/**
	 * VALUES and DIGITS are parallel arrays, largest first, with the subtractive pairs (900, 400,
	 * 90, 40, 9, 4) placed between the single letters.
	 */
	private static final int[] VALUES = { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1 };
	private static final String[] DIGITS = { "m", "cm", "d", "cd", "c", "xc", "l", "xl", "x", "ix",
			"v", "iv", "i" };

	public String format(double value) throws FieldException {
		int n = (int) Math.round(value);
		if (n < MIN_VALUE || n > MAX_VALUE)
			throw new FieldException(1, FieldException.error3);
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < VALUES.length; i++) {
			// Each value is taken as often as it fits. For 1994: m leaves 994, cm leaves 94, xc
			// leaves 4, iv leaves 0, giving "mcmxciv". Values of 4000 and above simply repeat m,
			// so 5000 gives "mmmmm".
			for (; n >= VALUES[i]; n -= VALUES[i])
				buf.append(DIGITS[i]);
		}
		return buf.toString();
	}

	public String getName() {
		return "roman";
	}

	public String getDisplayName() {
		return "i, ii, iii, \u2026";
	}

	public long getMinValue() {
		return MIN_VALUE;
	}

	public long getMaxValue() {
		return MAX_VALUE;
	}
}
