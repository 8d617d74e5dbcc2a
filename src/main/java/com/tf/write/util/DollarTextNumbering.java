/*
 * Writes an amount as whole-unit words from CardTextFormat plus a cents fraction over 100.
 * Negative amounts are rejected here, and the limits on the words part come from CardTextFormat.
 */
package com.tf.write.util;

import com.tf.write.field.FieldException;

/**
 * An amount in words as written on a cheque: 123.45 gives "one hundred twenty-three and 45/100".
 */
public class DollarTextNumbering extends NumericFormat {

	private static final CardTextFormat CARD_TEXT = new CardTextFormat();

	public String format(double value) throws FieldException {
		// Works in whole cents so the amount is rounded only once: 123.456 gives 12346 cents,
		// which is written as 123 and 46/100.
		long cents = Math.round(value * 100);
		if (cents < 0)
			throw new FieldException(1, FieldException.error3);
		// Cents below ten get a leading zero: 5.07 gives 507 cents, which is written as "07/100".
		long fraction = cents % 100;
		return CARD_TEXT.format(cents / 100) + " and " + (fraction < 10 ? "0" : "") + fraction + "/100";
	}

	public String getName() {
		return "DollarText";
	}

	public String getDisplayName() {
		return "One and 00/100 \u2026";
	}

	public long getMinValue() {
		return CardTextFormat.minValue;
	}

	public long getMaxValue() {
		return CardTextFormat.maxValue;
	}
}
