/*
 * Formats a number as its rounded integer between dash markers, so 3.6 becomes "- 4 -". Values
 * outside the class's limits are rejected with a FieldException.
 */
package com.tf.write.util;

import com.tf.write.field.FieldException;

public class ArabicDashNumbering extends NumericFormat {

    public final static long MIN_VALUE = Integer.MIN_VALUE;
    public final static long MAX_VALUE = 0xFFFFFFFFL;
    private static final char DASH_CHAR = '-';

    public final String format(double d) throws FieldException {
        // Math.round returns a long, so the limit check compares without int overflow; 2.5 rounds
        // to 3 and -2.5 rounds to -2.
        long n = Math.round(d);
        if (n < MIN_VALUE || n > MAX_VALUE) {
            throw new FieldException(1, FieldException.error3);
        }
        String sNumber = "- " + Integer.toString((int)n) + " " + DASH_CHAR;
        return new String(sNumber);        
    }

    public String getName() {
        return "ArabicDash";
    }
    
    public final String getDisplayName() {
        return "- 1 -, - 2 -, - 3 -";
    }
    
    public long getMinValue() {
        return MIN_VALUE;
    }
    
    public long getMaxValue() {
        return MAX_VALUE;
    }
}
