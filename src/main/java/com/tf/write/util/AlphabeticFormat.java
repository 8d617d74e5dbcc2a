package com.tf.write.util;

import com.tf.write.field.FieldException;

/**
 * <p>
 * Converts a number's value to lowercase letters, repeating a letter once per pass through the alphabet.
 */
public class AlphabeticFormat extends NumericFormat {
	/** The smallest acceptable value for conversion to text. */
	public static final int minValue = 0;

	/** The greatest acceptable value for conversion to text. */
	public static final int maxValue = 780;

	private static final char[] letters = { 'z', 'a', 'b', 'c', 'd', 'e', 'f',
			'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's',
			't', 'u', 'v', 'w', 'x', 'y' };
	private static final int letterCount = 26;

	public String format(double n) throws FieldException {
		// The value is rounded first and must lie in 0..780. letters starts with 'z', so value mod
		// 26 picks the letter and the letter repeats once per pass: 1 gives "a", 27 gives "aa", 26
		// gives "z" and 52 gives "zz".
		int intValue = (int) Math.round(n);
		if (intValue < minValue || intValue > maxValue) {
			throw new FieldException(1, FieldException.error3);
		}
		StringBuffer buf = new StringBuffer();
		int numOfsets = intValue / letterCount;
		int remainder = intValue % letterCount;

		// When the remainder is 0 the last pass is not added again, so 26 gives one 'z' and not
		// two.
		for (int i = 0; i < numOfsets + (remainder > 0 ? 1 : 0); i++) {
			buf.append(letters[remainder]);
		}
		return buf.toString();
	}

	public String getName() {
		return "alphabetic";
	}

	public String getDisplayName() {
		return "a, b, c, \u2026";
	}

	public long getMinValue() {
		return AlphabeticFormat.minValue;
	}

	public long getMaxValue() {
		return AlphabeticFormat.maxValue;
	}
}
