package com.tf.write.util;

public final class ChosungNumbering extends NumericFormat {

    public static final int MIN_INDEX = 0;

    public static final int MAX_INDEX = Integer.MAX_VALUE;

    private static final char[] CHOSUNG_CHARS = {0x3131, // 'ㄱ',
            0x3134, // 'ㄴ',
            0x3137, // 'ㄷ',
            0x3139, // 'ㄹ',
            0x3141, // 'ㅁ',
            0x3142, // 'ㅂ',
            0x3145, // 'ㅅ',
            0x3147, // 'ㅇ',
            0x3148, // 'ㅈ',
            0x314a, // 'ㅊ',
            0x314b, // 'ㅋ',
            0x314c, // 'ㅌ',
            0x314d, // 'ㅍ',
            0x314e, // 'ㅎ'
    };

    public ChosungNumbering() {
    }

    /**
     * Format a number according to its numbering scheme
     * 
     * @param value
     *            numeric value
     * @return formatted string
     */
    public final String format(double value) throws com.tf.write.field.FieldException {
        int j = (int) Math.round(value);

        // The upper bound can never be exceeded by an int, so only negative values are rejected.
        if (j < 0 || j > Integer.MAX_VALUE) {
            throw new com.tf.write.field.FieldException(1,
                    com.tf.write.field.FieldException.error3);
        }

        String str = null;
        // Zero has no letter and is rendered as the digit "0".
        if (j == 0) {
            str = "0";

            // 14, 28, ..
        } else if ((j % 14) == 0) {
            str = String.valueOf(CHOSUNG_CHARS[13]);

            // all other values cycle through the first 13 characters
        } else {
            str = String.valueOf(CHOSUNG_CHARS[(j % 14) - 1]);
        }

        return str;
    }

    public final String getName() {
        return "Chosung";
    }

    public final String getDisplayName() {
        return "ㄱ, ㄴ, ㄷ …";
    }

    public long getMinValue() {
        return MIN_INDEX;
    }

    public long getMaxValue() {
        return MAX_INDEX;
    }
}
