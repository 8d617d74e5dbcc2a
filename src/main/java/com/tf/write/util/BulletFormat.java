/*
 * Formats a number as plain decimal text through the shared NumberingUtil.decimalFormat formatter,
 * and reports a range that format itself does not check.
 */
package com.tf.write.util;

import com.tf.write.field.FieldException;

/**
 * The <code>BulletFormat</code> sets the text or number format to Bullet format.
 */
public final class BulletFormat extends NumericFormat {
	public static final long minValue = Integer.MIN_VALUE;
	public static final long maxValue = 4294967295L;

	public String format(double n) throws FieldException {
		return NumberingUtil.decimalFormat.format(n);
	}

	public String getName() {
		return "bullet";
	}

	public String getDisplayName() {
		return "1, 2, 3, \u2026";
	}

	/**
	 * Equals Integer.MIN_VALUE, the same value as minValue.
	 */
	public long getMinValue() {
		return -2147483648L;
	}

	public long getMaxValue() {
		return 4294967295L;
	}
}
