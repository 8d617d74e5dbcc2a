/*
 * Upper-cases text with String.toUpperCase, which follows the default locale, and returns null or
 * empty input unchanged; the bound methods report fixed values equal to minValue and maxValue.
 */
package com.tf.write.util;

import com.tf.write.ui.WriteResources2;

public final class UpperCaseFormat extends StringFormat {
	public static final long minValue = Integer.MIN_VALUE;
	public static final long maxValue = 4294967295L;

	public final String format(String text) {
		if (text == null || text.length() == 0) {
			return text;
		} else {
			return text.toUpperCase();
		}
	}

	public final String getName() {
		return "Upper";
	}

	public final String getDisplayName() {
		return WriteResources2.getString("IDMS_CT_FORMAT_UPPER");
	}

	public long getMinValue() {
		return -2147483648L;
	}

	public long getMaxValue() {
		return 4294967295L;
	}
}
