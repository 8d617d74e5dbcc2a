/*
 * Formats a rounded number as one of the ten stems for 1 to 10, as "0" for zero, and as plain
 * decimal digits above ten. Negative values throw a FieldException.
 */
package com.tf.write.util;

import com.tf.write.field.FieldException;

/**
 * Numbering by the ten Heavenly Stems: 甲, 乙, 丙 ... for 1 to 10; larger values are written in
 * decimal digits.
 */
public class HeavenlyStems extends NumericFormat {

	public static final int MIN_INDEX = 0;
	public static final int MAX_INDEX = Integer.MAX_VALUE;

	/** Index 0 holds '0' so that indexes 1 to 10 map straight onto the stems. */
	private static final char[] STEMS = { '0', '\u7532', '\u4e59', '\u4e19', '\u4e01', '\u620a',
			'\u5df1', '\u5e9a', '\u8f9b', '\u58ec', '\u7678' };

	/**
	 * Returns the shared array itself, so callers must treat it as read-only; index 0 holds '0',
	 * not a stem.
	 */
	public static char[] getStems() {
		return STEMS;
	}

	public String format(double number) throws FieldException {
		int index = (int) Math.round(number);
		if (index < MIN_INDEX || index > MAX_INDEX)
			throw new FieldException(1, FieldException.error3);
		// 0 gives "0" from slot 0, 3 gives 丙, and 12 falls back to "12".
		return index <= 10 ? Character.toString(STEMS[index]) : Integer.toString(index);
	}

	public String getName() {
		return "Zodiac1";
	}

	public String getDisplayName() {
		return "\u7532, \u4e59, \u4e19 \u2026";
	}

	public long getMinValue() {
		return MIN_INDEX;
	}

	public long getMaxValue() {
		return MAX_INDEX;
	}
}
