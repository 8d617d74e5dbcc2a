/*
 * Formats a rounded value as decimal digits, then passes that text through
 * NumberingUtil.dbCharFormat for its final character form; the display name comes from the same
 * converter.
 */
package com.tf.write.util;

/**
 * DecimalFullWidth
 * 
 * 
 */
public class DecimalFullWidthNumbering extends NumericFormat {

    public static final long MIN_VALUE = Integer.MIN_VALUE;

    public static final long MAX_VALUE = 0xFFFFFFFFL;

    public final String format(double value) throws com.tf.write.field.FieldException {
        // Math.round rounds half up, so 1.5 gives 2 and -1.5 gives -1; the range check below runs
        // on this long.
        long l = Math.round(value);
        if (l < MIN_VALUE || l > MAX_VALUE) {
            throw new com.tf.write.field.FieldException(1,
                    com.tf.write.field.FieldException.error3);
        }

        String s1 = String.valueOf((int) l);

        return (NumberingUtil.dbCharFormat.convert(s1));
    }

    public String getName() {
        return ("decimal-full-width");
    }

    public final String getDisplayName() {
        return NumberingUtil.dbCharFormat.getDisplayName();
    }

    public long getMinValue() {
        return MIN_VALUE;
    }

    public long getMaxValue() {
        return MAX_VALUE;
    }
}
