/*
 * Writes a non-negative value digit by digit, replacing each decimal digit with its entry in
 * DIGITS and adding no place-value words.
 */
package com.tf.write.util;

public final class KoreanNumbering extends DbNum1Numbering {

    private static final char[] DIGITS = {'영', '일', '이', '삼', '사', '오', '육', '칠', '팔', '구',};

    /**
     * Creates a new KoreanNumbering object.
     */
    public KoreanNumbering() {
    }

    public final String format(double value) throws com.tf.write.field.FieldException {
        int j = (int) Math.round(value);
        if (j < MIN_INDEX || j > MAX_INDEX) {
            throw new com.tf.write.field.FieldException(1,
                    com.tf.write.field.FieldException.error3);
        }
        int tmp = j;
        int k = 0;
        int l = 0;
        StringBuffer strbuf = new StringBuffer();
        // Digits are taken from the low end and inserted at the front, so 203 yields DIGITS[2],
        // DIGITS[0], DIGITS[3] in that order; the do-while makes 0 give DIGITS[0] instead of an
        // empty string.
        do {
            k = tmp / 10;
            l = tmp % 10;
            tmp = k;
            strbuf.insert(0, DIGITS[l]);
        } while (k != 0);
        return (strbuf.toString());
    }

    public long getMinValue() {
        return MIN_INDEX;
    }

    public long getMaxValue() {
        return MAX_INDEX;
    }

    public String getDisplayName() {
        return "일, 이, 삼 …";
    }
}
