/*
 * Converts a number, rounded to the nearest int, to uppercase hexadecimal digits with no prefix,
 * accepting only 0 through 0x7fff (32767).
 */
package com.tf.write.util;

import com.tf.write.field.FieldException;

/**
 * Format numbers to hex values.
 */
public final class HexNumbering extends NumericFormat {
    
    public final static int MIN_VALUE = 0;
    public final static int MAX_VALUE = 0x7fff;
    
    public final String format(double num) throws FieldException {
        // Rounding happens before the range check, so -0.4 gives 0 and is accepted, 255.6 gives
        // "100", and 32767 gives "7FFF".
        int n = (int) Math.round(num);
        if (n < MIN_VALUE || n > MAX_VALUE) {
            throw new FieldException(1, FieldException.error3);
        }
        return Integer.toHexString(n).toUpperCase();
    }
    
    public final String getName() {
        return "Hex";
    }
    
    public final String getDisplayName() {
        return "hex \u2026";
    }
    
    public long getMinValue() {
        return MIN_VALUE;
    }
    
    public long getMaxValue() {
        return MAX_VALUE;
    }
}
