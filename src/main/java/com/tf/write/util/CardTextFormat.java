package com.tf.write.util;

import com.tf.write.field.FieldException;

/**
 * <p>
 * Converts a number's value to its English textual equivalent.
 */
public class CardTextFormat extends NumericFormat {
	/** The smallest acceptable value for conversion to text. */
	public static final int minValue = 0;

	/** The greatest acceptable value for conversion to text. */
	public static final int maxValue = 999999;

	/** The names of the ten digits that are multiplied by ten. */
	private static final String[] tens = { "", "", "twenty", "thirty",
			"forty", "fifty", "sixty", "seventy", "eighty", "ninety" };

	/** The names of the ones' digits. */
	private static final String[] ones = { "zero", "one", "two",
			"three", "four", "five", "six", "seven", "eight", "nine", "ten",
			"eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen",
			"seventeen", "eighteen", "nineteen", "twenty" };

	/**
	 * The value is rounded first, so 2.5 becomes 3, and it must then lie in 0..999999. The
	 * thousands part and the remainder are each spelled below 1000 and joined with a space, so
	 * 1234 gives "one thousand two hundred thirty-four".
	 */
	public final String format(double n) throws FieldException {
		int intValue = (int) Math.round(n);
		if (intValue < minValue || intValue > maxValue) {
			throw new FieldException(1, FieldException.error3);
		}
		if (intValue == 0) {
			return ones[0];
		}
		StringBuffer buf = new StringBuffer();

		if ((intValue / 1000) % 1000 > 0)
			buf.append(spellBelowThousand((intValue / 1000) % 1000)).append(
					" thousand");

		if (intValue % 1000 > 0) {
			String addMe = spellBelowThousand(intValue % 1000);

			if (buf.length() > 0)
				buf.append(' ');
			buf.append(addMe);
		}
		return buf.toString();
	}

	public String getName() {
		return "CardText";
	}

	public String getDisplayName() {
		return "One, Two, Three \u2026";
	}

	public long getMinValue() {
		return CardTextFormat.minValue;
	}

	public long getMaxValue() {
		return CardTextFormat.maxValue;
	}

	/**
	 * Spell out a number below 1000 as a String. The number must be in the range 0 <= n < 1000, or
	 * nonsense will result.<br>
	 */
	private static final String spellBelowThousand(int n) {
		// This branch is reached only when the method is called directly with 0; format never
		// passes 0 here.
		if (n == 0)
			return ones[n];

		StringBuffer s = new StringBuffer();

		int hundreds = n / 100;
		if (hundreds != 0)
			s.append(ones[hundreds]).append(" hundred");

		int lastTwo = n % 100;
		/* Values up to twenty have their own names in ones. */
		if (lastTwo > 0 && lastTwo < 21) {
			if (s.length() > 0)
				s.append(' ');
			s.append(ones[lastTwo]);
		} else if (lastTwo >= 21) {
			// Here n is below 1000, so this gives the tens digit of lastTwo; 342 gives ten=4 and
			// one=2, which spells "forty-two".
			int ten = (n / 10) % 10;
			int one = n % 10;

			if (s.length() != 0)
				s.append(' ');
			s.append(tens[ten]);

			if (one != 0)
				s.append("-").append(ones[one]);
		}
		return s.toString();
	}

	static String[] getOnes() {
		return ones;
	}
}
