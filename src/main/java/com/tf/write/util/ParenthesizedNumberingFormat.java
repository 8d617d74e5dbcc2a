package com.tf.write.util;

import com.tf.write.field.FieldException;

/**
 * Encapsulates the values of some numbering type.
 * 
 */
public class ParenthesizedNumberingFormat extends NumericFormat {

	/**
	 * Constants.
	 */

	/** Minimum valid index.*/
	public static final int MIN_INDEX = 0;
	/** Maximum valid index.*/
	public static final int MAX_INDEX = Integer.MAX_VALUE;
	/** Every parenthesized numbering starts from the below character. */
	private static final char PARENTHESIZED_ONE_CHAR = (char) (9332);

	/**
	 * Interface methods.
	 */

	/**
	 * Returns the display name of this numbering type which corresponds to the Drop Down List box.
	 * 
	 * @return.
	 *            The display name of this numbering type.
	 */
	public final String getDisplayName() {
		return "\u2474, \u2475, \u2476 …";
	}

	/*
	 * @see NumericFormat#format(double)
	 */
	public final String format(double number) throws FieldException {
		// Rounded first, so 1.5 formats as index 2.
		int index = (int) Math.round(number);
		if (index < MIN_INDEX || index > MAX_INDEX) { throw new FieldException(1, FieldException.error3); }

		if ((index > 0) && (index < 21)) {
			// Index 1 maps to PARENTHESIZED_ONE_CHAR and each later index to the next code point,
			// so 20 is the last one used; 0 and 21 and above print as decimal digits.
			return Character.toString( (char) (PARENTHESIZED_ONE_CHAR + (index - 1)));
		} else {
			return Integer.toString(index);
		}
	}

	/**
	 * Returns the name of this numbering type which corresponds to the Drop Down List box value.
	 * 
	 * @return.
	 *            The name of this numbering type.
	 */
	public String getName() {
		return "GB2";
	}

	/*
	 * @see NumberingType#getMaxValue()
	 */
	public long getMaxValue() {
		return MAX_INDEX;
	}

	/*
	 * @see NumberingType#getMinValue()
	 */
	public long getMinValue() {
		return MIN_INDEX;
	}

}
