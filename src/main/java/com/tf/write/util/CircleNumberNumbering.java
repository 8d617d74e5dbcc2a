/*
 * Numbering style that writes 1 to 15 as single circled characters counted up from CIRCLE_BASE,
 * and every other accepted value as plain decimal digits.
 */
package com.tf.write.util;

public class CircleNumberNumbering extends NumericFormat {

    public static final int MIN_INDEX = 0;

    public static final int MAX_INDEX = Integer.MAX_VALUE;

    private static final char CIRCLE_BASE = 0x2460;

    public final String format(double value) throws com.tf.write.field.FieldException {

        String str = null;
        // Math.round gives a long and the cast narrows it to int, so 2.5 becomes 3 and -0.4
        // becomes 0, which passes the check.
        int ivalue = (int) Math.round(value);

        if (ivalue < 0 || ivalue > MAX_INDEX) {
            throw new com.tf.write.field.FieldException(1,
                    com.tf.write.field.FieldException.error3);
        }
        // Only 1..15 map to a character, offset from CIRCLE_BASE: 1 gives CIRCLE_BASE itself and 3
        // gives CIRCLE_BASE + 2, while 0 and 16 upward fall through to Integer.toString.
        if (ivalue > 0 && ivalue <= 15) {
            str = Character.toString((char) (CIRCLE_BASE + (ivalue - 1)));
        } else {
            str = Integer.toString(ivalue);
        }

        return str;
    }

    public String getName() {
        return "CircleNum";
    }
    
    public final String getDisplayName() {
        return "①, ②, ③ …";
    }

    public long getMinValue() {
        return MIN_INDEX;
    }

    public long getMaxValue() {
        return MAX_INDEX;
    }
}
