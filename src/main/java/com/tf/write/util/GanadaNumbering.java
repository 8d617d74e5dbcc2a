/*
 * Formats a rounded number as one Hangul syllable from GANADA, cycling through the 14 syllables.
 * Zero is written "0", and negative values throw a FieldException.
 */
package com.tf.write.util;

import com.tf.write.field.FieldException;

/**
 * Korean numbering by the syllables 가, 나, 다 ... 하 (14, repeating). Zero is written "0".
 */
public class GanadaNumbering extends NumericFormat {

	public static final int MIN_VALUE = 0;
	public static final int MAX_VALUE = Integer.MAX_VALUE;

	private static final String GANADA = "\uac00\ub098\ub2e4\ub77c\ub9c8\ubc14\uc0ac\uc544\uc790\ucc28\uce74\ud0c0\ud30c\ud558";

	public String format(double d) throws FieldException {
		int n = (int) Math.round(d);
		if (n < MIN_VALUE || n > MAX_VALUE)
			throw new FieldException(1, FieldException.error3);
		// 1 gives 가 at index 0, 14 gives the last syllable, and 15 wraps to (15 - 1) % 14 = 0,
		// which gives 가 again.
		return n == 0 ? "0" : String.valueOf(GANADA.charAt((n - 1) % GANADA.length()));
	}

	public String getName() {
		return "Ganada";
	}

	public String getDisplayName() {
		return "\uac00, \ub098, \ub2e4 \u2026";
	}

	public long getMinValue() {
		return MIN_VALUE;
	}

	public long getMaxValue() {
		return MAX_VALUE;
	}
}
