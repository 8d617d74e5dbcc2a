/*
 * Formats a rounded number as a single katakana character taken cyclically from AIUEO_CHARS.
 * Subclasses change only the character set by overriding getCharAt; the range check, the zero case
 * and the cycle length stay here.
 */
package com.tf.write.util;

import com.tf.write.field.FieldException;

/**
 * Japanese numbering in the order of the syllabary "aiueo": ア, イ, ウ ... (46 characters,
 * repeating after ン). Zero is written "0".
 */
public class AiueoNumbering extends NumericFormat {

	public static final int MIN_VALUE = 0;
	public static final int MAX_VALUE = Integer.MAX_VALUE;

	private static final String AIUEO_CHARS = "\u30a2\u30a4\u30a6\u30a8\u30aa\u30ab\u30ad\u30af\u30b1\u30b3"
			+ "\u30b5\u30b7\u30b9\u30bb\u30bd\u30bf\u30c1\u30c4\u30c6\u30c8\u30ca\u30cb\u30cc\u30cd\u30ce"
			+ "\u30cf\u30d2\u30d5\u30d8\u30db\u30de\u30df\u30e0\u30e1\u30e2\u30e4\u30e6\u30e8\u30e9\u30ea"
			+ "\u30eb\u30ec\u30ed\u30ef\u30f2\u30f3";

	public String format(double d) throws FieldException {
		// Rounds half up before the range check: 2.5 gives 3 and 0.4 gives 0.
		int n = (int) Math.round(d);
		if (n < MIN_VALUE || n > MAX_VALUE)
			throw new FieldException(1, FieldException.error3);
		if (n == 0)
			return "0";
		// 1 maps to index 0, and the cycle restarts after 46 characters: 47 gives (47 - 1) % 46 =
		// 0, the first character again.
		return String.valueOf(getCharAt((n - 1) % getCharCount()));
	}

	/**
	 * The index runs from 0 to getCharCount() - 1, so any overriding table must hold at least that
	 * many characters.
	 */
	public char getCharAt(int index) {
		return AIUEO_CHARS.charAt(index);
	}

	int getCharCount() {
		return AIUEO_CHARS.length();
	}

	public String getName() {
		return "Aiueo";
	}

	public String getDisplayName() {
		return "\u30a2, \u30a4, \u30a6 \u2026";
	}

	public long getMinValue() {
		return MIN_VALUE;
	}

	public long getMaxValue() {
		return MAX_VALUE;
	}
}
