/*
 * Checks text typed into the font dialog: integers here, percentages through PercentUtil.
 */
package com.tf.write.util;

/**
 * Checks the numbers typed into the font dialog.
 */
public class NumberValidator {

	public static boolean isInteger(String text) {
		try {
			// Surrounding blanks are allowed. A value outside the int range counts as not an
			// integer, and a null text throws NullPointerException, which is not caught.
			Integer.parseInt(text.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static boolean isPercent(String text) {
		return PercentUtil.isPercent(text);
	}

	/** The percentage rounded to a whole number; -1 for a text that is not one. */
	public static int parsePercent(String text) {
		return PercentUtil.parsePercentRounded(text);
	}
}
