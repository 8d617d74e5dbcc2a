/*
 * Writes a whole number from 0 to Integer.MAX_VALUE as one character per decimal digit, looked up
 * in a ten-entry table. The input is rounded first, and out-of-range values are rejected with a
 * FieldException.
 */
package com.tf.write.util;

import com.tf.write.field.FieldException;

/**
 * <p>The <code>KoreanDigitalFormat</code> is formatting numeric values to digital Korean format.</p>
 */

public final class KoreanDigitalFormat extends NumericFormat {
    public static final int minValue = 0;

    public static final int maxValue = Integer.MAX_VALUE;    // Stand-in for <2^31

    private static final char[] koreanDigits = {
            '\uc601', '\uc77c', '\uc774', '\uc0bc', '\uc0ac',
            '\uc624', '\uc721', '\uce60', '\ud314', '\uad6c' };

    /**
     * <p>
     * Formats a number range to Korean Digital format.
     */
    public final String format(double n) throws FieldException {
        long intValue = Math.round(n);
        if (intValue < (long)minValue || intValue > (long)maxValue) {
            throw new FieldException(1, FieldException.error3);
        }
        
        // The range check keeps the rounded value within int, so this cast cannot wrap.
        int nn = (int)intValue;

        int digitPos = 0;
        int digit = 0;
        StringBuffer buf = new StringBuffer();

        // Peels off the lowest digit on each pass and inserts its character at the front, so 305
        // becomes koreanDigits[3], [0], [5]. The do-while always runs at least once, so 0 becomes
        // a single koreanDigits[0].
        do {
            digit = nn % 10;
            nn = nn / 10;
            buf.insert(0, koreanDigits[digit]);
        } while (nn != 0); // digit available

        return buf.toString();
    }

    public String getName() {
        return "korean-digital";
    }

    /**
     * <p>
     * @return A full description of an example KoreanDigitalFormat.
     */
    public final String getDisplayName() {
        return new StringBuffer().append(koreanDigits[1]).append(", ").
               append(koreanDigits[2]).append(", ").
               append(koreanDigits[3]).append(", ").
               append('\u2026').toString();
    }

    public long getMinValue() {
        return KoreanDigitalFormat.minValue;
    }

    public long getMaxValue() {
        return KoreanDigitalFormat.maxValue;
    }
}
