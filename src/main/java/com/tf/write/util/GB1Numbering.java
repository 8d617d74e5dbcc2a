package com.tf.write.util;

import com.tf.write.field.FieldException;

/**
 * Formats 1 to 20 as consecutive characters from CIRCLE_ONE, and everything else as a plain
 * decimal.
 */
public class GB1Numbering extends NumericFormat {

	public static final int MIN = 0;
	public static final int MAX = 2147483647;

	
    private static final char CIRCLE_ONE = '\u2488';

    /** creates an instance of the formatter */ 
    public GB1Numbering() {
	}

    public final String format(double value)
    throws FieldException {
        final int number = (int) Math.round(value);

        // Only negative values throw. 0 falls through to a plain "0".
        if ((number < 0) || (number > Integer.MAX_VALUE)) {
            throw new FieldException(1, FieldException.error3);
        }

    	if( number <= 0 || number >= 21 ){
    		return Integer.toString(  number );
    	}        
        
        // 20 is the last mapped value, giving CIRCLE_ONE + 19.
        return Character.toString( (char) (CIRCLE_ONE + (number - 1)));
	}

	public String getName(){
		return "GB1";
	}

	public final String getDisplayName(){
        return "\u2488, \u2489, \u2499 \u2026";
	}

	/**
	 * signifies the minimum value accepted in a numbering format
	 */
	public long getMinValue(){
		return MIN;
	}

	/**
	 * signifies the maximum value accepted in a numbering format
	 */
	public long getMaxValue(){
		return MAX;
	}

}
