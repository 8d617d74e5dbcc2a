/*
 * Builds ordinal words by taking CardTextFormat's cardinal text and changing only its last word.
 * Words zero to nineteen are swapped through a table, words ending in "y" become "-ieth", and
 * anything else gets "th" appended.
 */
package com.tf.write.util;

import com.tf.write.field.FieldException;

/**
 * Ordinal numbers in words: first, second, third ... twenty-first.
 */
public class OrdTextNumbering extends NumericFormat {

	private static final String[] ORDINAL_ONES = { "zeroth", "first", "second", "third", "fourth",
			"fifth", "sixth", "seventh", "eighth", "ninth", "tenth", "eleventh", "twelfth",
			"thirteenth", "fourteenth", "fifteenth", "sixteenth", "seventeenth", "eighteenth",
			"nineteenth" };

	private static final CardTextFormat CARD_TEXT = new CardTextFormat();

	public String format(double value) throws FieldException {
		// the cardinal words, with the last word made ordinal
		String cardinal = CARD_TEXT.format(value);
		// cut is one past the last space or hyphen, or 0 when there is none: for "twenty-one" it
		// is 7, which leaves "one".
		int cut = Math.max(cardinal.lastIndexOf(' '), cardinal.lastIndexOf('-')) + 1;
		String last = cardinal.substring(cut);
		String[] ones = CardTextFormat.getOnes();
		// getOnes() must list zero to nineteen in the same order as ORDINAL_ONES, so that index i
		// pairs a cardinal word with its ordinal.
		for (int i = 0; i < ORDINAL_ONES.length; i++) {
			if (ones[i].equals(last))
				return cardinal.substring(0, cut) + ORDINAL_ONES[i];
		}
		// tens (twenty ... ninety), hundred and thousand
		if (last.endsWith("y"))
			return cardinal.substring(0, cardinal.length() - 1) + "ieth";
		// The remaining last words, such as hundred or thousand, take "th": "one hundred" gives
		// "one hundredth".
		return cardinal + "th";
	}

	public String getName() {
		return "OrdText";
	}

	public String getDisplayName() {
		return "First, Second, Third \u2026";
	}

	public long getMinValue() {
		return CardTextFormat.minValue;
	}

	public long getMaxValue() {
		return CardTextFormat.maxValue;
	}
}
