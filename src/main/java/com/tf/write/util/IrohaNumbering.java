package com.tf.write.util;

import com.tf.write.field.FieldException;

/**
 * Format integers in the Japanese numbering "iroha".
 * <pre>
 * The char strings are:
 *   イロハニホヘトチリヌルヲワカヨタレソツネナラム
 *   ウヰノオクヤマケフコエテアサキユメミシヱヒモセスン
 * </pre>
 */
public class IrohaNumbering extends NumericFormat {

    public final static int MIN_VALUE = 0;
    public final static int MAX_VALUE = Integer.MAX_VALUE;
    private static final char IROHA_CHARS[] = {
        //48 characters (0-47)
        'イ', 'ロ', 'ハ', 'ニ', 'ホ', 'ヘ', 'ト', 'チ', 'リ', 'ヌ', 'ル', 'ヲ', 'ワ', 'カ', 'ヨ', 'タ',
        'レ', 'ソ', 'ツ', 'ネ', 'ナ', 'ラ', 'ム', 'ウ', 'ヰ', 'ノ', 'オ', 'ク', 'ヤ', 'マ', 'ケ', 'フ',
        'コ', 'エ', 'テ', 'ア', 'サ', 'キ', 'ユ', 'メ', 'ミ', 'シ', 'ヱ', 'ヒ', 'モ', 'セ', 'ス', 'ン'
    };
    
    public final String format(double d) throws FieldException {
        
        // The cast happens before the range check, so any negative rounded value throws and very
        // large inputs clamp to Integer.MAX_VALUE instead of failing.
        final int n = (int) Math.round(d);
        if (n < MIN_VALUE || n > MAX_VALUE) {
            throw new FieldException(1, FieldException.error3);
        }
        
        String str = null;
        // Zero has no table entry and is printed as the digit "0".
        if (n == 0) {
            str = "0";
        } else {
            
            // 0-47 の範囲の数にして、characterを選択する
            int num = n % IROHA_CHARS.length;
            // A remainder of 0 means a multiple of 48, which takes the last character rather than
            // index -1.
            if (num == 0) {
                str = String.valueOf(getCharAt(IROHA_CHARS.length - 1));
            } else {
                str = String.valueOf(getCharAt(num - 1));
            }
        }
        return str;
    }
    
    /**
     * Returns the character at the given index in the "Iroha" table.
     * 
     * @param index - the index for the table.
     */
    public char getCharAt(int index) {
        // Valid indexes are 0 to 47; anything else throws ArrayIndexOutOfBoundsException.
        return IROHA_CHARS[index];
    }
    
    public String getName() {
        return "Iroha";//$NON-NLS-1$
    }
    
    public String getDisplayName() {
        return "イ, ロ, ハ …";//$NON-NLS-1$
    }
    
    public long getMinValue() {
        return MIN_VALUE;
    }
    
    public long getMaxValue() {
        return MAX_VALUE;
    }
}
