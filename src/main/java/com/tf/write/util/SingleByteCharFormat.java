/*
 * Converts full-width text to single-byte form: the ideographic space U+3000 becomes an ASCII
 * space, and each full-width character in U+FF01–U+FF5E is shifted to ASCII 0x21–0x7E. Other
 * characters, null and empty strings pass through unchanged.
 */
package com.tf.write.util;

import com.tf.write.ui.WriteResources2;

public class SingleByteCharFormat extends StringFormat {
    public static final long minValue = Integer.MIN_VALUE;
    public static final long maxValue = 4294967295L;

    public final String format(String text) {
        if (text == null || text.length() == 0) {
            return text;
        }

        char[] ch = text.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            if (ch[i] == '\u3000') {
                ch[i] = ' ';
            } else if (ch[i] >= '\uff01' && ch[i] <= '\uff5e') {
                // Subtracting 0xFEE0 maps, for example, U+FF21 to 0x41, the letter A.
                ch[i] -= 0xff00 - 0x20;
            }
        }

        return new String(ch);
    }

    public String getName() {
        return "SBCHAR";
    }

    public final String getDisplayName() {
        return WriteResources2.getString("IDMS_CT_FORMAT_SBCHAR");
    }

    public long getMinValue() {
        return -2147483648L;
    }
    public long getMaxValue() {
        return 4294967295L;
    }

    public final String convert(String text) {
        return format(text);
    }
}
