package com.tf.write.util;

import com.tf.write.field.FieldException;

/**
 * <p>The <code>KoreanCountingFormat</code> is formatting numeric values to 
 * Hangul Korean digits. */

public final class KoreanCountingFormat extends NumericFormat {
	public static final int minValue = 0;
	public static final int maxValue = Integer.MAX_VALUE;	// Stand-in for <2^31
	private static final int bufferLength = 20;
	
	static final char digits[] = {'\uc601', '\uc77c', '\uc774', '\uc0bc', '\uc0ac', '\uc624', '\uc721', '\uce60', '\ud314', '\uad6c'};
	static final char tenChar = '\uc2ed';
	static final char hundredChar = '\ubc31';
	static final char thousandChar = '\ucc9c';
	static final char tenThousandChar = '\ub9cc';
	static final char hundredMillionChar = '\uc5b5';
	
	/**
	* <p>
	* Formats a number range to Korean Counting digits. 
	*/
	public final String format(double n) throws FieldException {
		// The value is rounded first and must be a non-negative int. Characters are written into
		// the buffer from right to left, one decimal digit per loop pass, and the position decides
		// which unit character goes after the digit.
		long intValue = Math.round(n);
		if (intValue < (long)minValue || intValue > (long)maxValue)	{
			throw new FieldException(1, FieldException.error3);
		}	
		int nn, digitPosition, digit, thousandGroup;
		// The cast is safe because the range check above keeps intValue within int.
		nn = (int)intValue;
		thousandGroup = digitPosition = 0;
		// Twenty characters is enough: ten digit positions take at most two characters each.
		char buffer[] = new char[bufferLength];
		int index = bufferLength;

		// reading for each digit
		do {
			digitPosition++;
			digit = nn % 10;
			nn /= 10;	// Reduce n by one decimal digit.
			// One Korean Number Format is based on TenThousand Unit
			if(digitPosition == 5  &&  (intValue/10000) % 10000 != 0) {
				buffer[--index] = tenThousandChar;
				if (digit != 1 && digit != 0) {
					buffer[--index] = digits[digit];
				}
				if(nn != 0 && digit == 1) {
					buffer[--index] = digits[digit];
				}
			}
			// another Korean Number Format is based on HunderedMillion Unit
			else if(digitPosition == 9) {
				buffer[--index] = hundredMillionChar;
				if(digit != 0)
					buffer[--index] = digits[digit]; 
			}
			// process if digit is zero
			else if (digit == 0) {
				// Zero digits write nothing, except that the value 0 itself writes the zero digit.
				if(intValue == 0 ){
					buffer[--index] = digits[digit];
				}
			}
			// for general case
			else {
				// if digitPos. is 2, 6, 10 then digit * ten
				if(digitPosition == 2 || digitPosition == 6 || digitPosition == 10) {
					buffer[--index] = tenChar;
					if (digit != 1 && digit != 0) {
						buffer[--index] = digits[digit]; 
					}
				}
				// if digitPos. is 3, 7 then digit * hundred
				else if(digitPosition == 3 || digitPosition == 7) {
					buffer[--index] = hundredChar;
					if (digit != 1 && digit != 0) {
						buffer[--index] = digits[digit];
					}
				}
				// if digitPos. is 4, 8 then digit * Thousand
				else if(digitPosition == 4 || digitPosition == 8) {
					buffer[--index] = thousandChar;
					if (digit != 1 && digit != 0) {
						buffer[--index] = digits[digit]; 
					}
				}
				else {
					buffer[--index] = digits[digit];
				}
			}
		} while (nn != 0);	// digit available
		return new String(buffer, index, bufferLength - index);
	}

    public String getName() {
        return "korean-counting";
    }
	/**
	* <p>
	* @return A full description of an example Format.
	*/
	public final String getDisplayName() {
		return new StringBuffer().append(digits[1]).append(", ")
				.append(tenChar).append(", ").append(hundredChar).append(", ")
				.append('\u2026').toString();
	}
	public long getMinValue() {
		return KoreanCountingFormat.minValue;
	}
	public long getMaxValue() {
		return KoreanCountingFormat.maxValue;
	}

}
