/*
 * Formats a rounded whole number in decimal digits, padding only values below ten with one zero,
 * and rejects negative values with a FieldException.
 */
package com.tf.write.util;

import com.tf.write.field.FieldException;

/**
 * Decimal list numbering with a leading zero below ten: 01, 02, ... 09, 10, 11.
 */
public final class DecimalZero extends NumericFormat {

	public static final int MIN_VALUE = 0;
	public static final int MAX_VALUE = Integer.MAX_VALUE;

	public String format(double value) throws FieldException {
		// Math.round returns a long here, so the range check sees the rounded value without an int
		// cast.
		long n = Math.round(value);
		if (n < MIN_VALUE || n > MAX_VALUE)
			throw new FieldException(1, FieldException.error3);
		// 5 gives "05", 0 gives "00", and 123 gives "123" with no padding.
		return n < 10 ? "0" + n : Long.toString(n);
	}

	public String getName() {
		return "decimal-zero";
	}

	public String getDisplayName() {
		return "01, 02, 03, \u2026";
	}

	public long getMinValue() {
		return MIN_VALUE;
	}

	public long getMaxValue() {
		return MAX_VALUE;
	}
}
