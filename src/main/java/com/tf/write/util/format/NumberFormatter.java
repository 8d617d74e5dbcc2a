/*
 * Keeps the picture's ';'-separated sections and, for each value, picks one, turns it into a
 * DecimalFormat pattern and formats with English symbols and half-up rounding. Until applyPattern
 * is called, the picture is "0".
 */
package com.tf.write.util.format;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats a number by a numeric picture of a field switch (\# "#,##0.00"): 0 a digit, # a digit
 * shown when needed, x a digit place, . and , the decimal point and thousands separator; text in
 * single quotes and other characters are written as they stand. A picture may hold a second part
 * for negative values and a third for zero, separated by ';'.
 */
public class NumberFormatter {

	private String[] sections = { "0" };

	public void applyPattern(String picture) {
		// The -1 limit keeps empty trailing sections: "0;" gives a second, empty section, which
		// toPattern turns into "0".
		sections = picture.split(";", -1);
	}

	public String format(double value) {
		String picture = sections[0];
		// The negative section gets the value's magnitude, so its own text supplies any sign; with
		// one section only, DecimalFormat writes the minus.
		if (value < 0 && sections.length > 1) {
			picture = sections[1];
			value = -value;
		} else if (value == 0 && sections.length > 2) {
			picture = sections[2];
		}
		// English symbols keep '.' and ',' as point and separator whatever the default locale;
		// HALF_UP turns 2.5 under "0" into 3, where the default HALF_EVEN would give 2.
		DecimalFormat format = new DecimalFormat(toPattern(picture), DecimalFormatSymbols.getInstance(Locale.ENGLISH));
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format.format(value);
	}

	/**
	 * Quoted text and any other character become quoted literals, so characters such as % lose
	 * their DecimalFormat meaning. A picture with no digit place gets a leading 0, so 'Total'
	 * formats 5 as 5Total.
	 */
	private static String toPattern(String picture) {
		StringBuffer pattern = new StringBuffer();
		StringBuffer text = new StringBuffer();
		boolean digits = false;
		for (int i = 0; i < picture.length(); i++) {
			char c = picture.charAt(i);
			if (c == '\'') {
				int close = picture.indexOf('\'', i + 1);
				if (close < 0)
					close = picture.length();
				text.append(picture, i + 1, close);
				i = close;
			} else if (c == '0' || c == '#' || c == '.' || c == ',' || c == 'x') {
				literal(pattern, text);
				pattern.append(c == 'x' ? '#' : c);
				digits = true;
			} else {
				text.append(c);
			}
		}
		literal(pattern, text);
		if (!digits)
			pattern.insert(0, '0');
		return pattern.toString();
	}

	/** Writes the pending text as one quoted literal. */
	private static void literal(StringBuffer pattern, StringBuffer text) {
		if (text.length() > 0)
			pattern.append('\'').append(text.toString().replace("'", "''")).append('\'');
		text.setLength(0);
	}
}
