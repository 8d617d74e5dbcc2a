/*
 * Formats a rounded value as its decimal digits followed by an English ordinal suffix, after
 * rejecting values outside MIN_VALUE..MAX_VALUE with a FieldException.
 */
package com.tf.write.util;

/**
 * <code>OrdinalNumbering</code> is used for Ordinal.
 *
 */
public final class OrdinalNumbering extends NumericFormat {

    public static final long MIN_VALUE = Integer.MIN_VALUE;

    public static final long MAX_VALUE = 0xFFFFFFFFL;

    public final String format(double value) throws com.tf.write.field.FieldException {
        long l = Math.round(value);
        if (l < MIN_VALUE || l > MAX_VALUE) {
            throw new com.tf.write.field.FieldException(1,
                    com.tf.write.field.FieldException.error3);
        }
        String s = "";
        // The suffix rules below work on this int, and Integer.toString of it gives the digits
        // that come before the suffix.
        int x = (int) l;

        // 11, 12 and 13 always take "th"
        if (x % 100 >= 11 && x % 100 <= 13) {
            // This test runs before the last-digit switch, so 111 gives 111th and 112 gives 112th
            // instead of 111st or 112nd.
            return new StringBuffer().append(Integer.toString(x)).append("th").toString();
        }

        // Here only the last digit picks the suffix: 21 gives 21st, 42 gives 42nd, 53 gives 53rd,
        // and a last digit of 0 or 4 through 9 gives th.
        switch (x % 10) {
        case 1:
            s = new StringBuffer().append(Integer.toString(x)).append("st").toString();
            break;
        case 2:
            s = new StringBuffer().append(Integer.toString(x)).append("nd").toString();
            break;
        case 3:
            s = new StringBuffer().append(Integer.toString(x)).append("rd").toString();
            break;
        default:
            s = new StringBuffer().append(Integer.toString(x)).append("th").toString();
            break;
        }

        return s;
    }

    public String getName() {
        return "Ordinal";
    }

    public String getDisplayName() {
        return "1st, 2nd, 3rd …";
    }

    public long getMinValue() {
        return MIN_VALUE;
    }

    public long getMaxValue() {
        return MAX_VALUE;
    }
}
