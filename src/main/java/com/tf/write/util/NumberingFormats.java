package com.tf.write.util;

import com.tf.write.FontRegistry;
import com.tf.write.text.xml.WriteEditorPane;

import java.util.ArrayList;
import java.util.Locale;

public class NumberingFormats {

    /**
     * Fields.
     */
    private static Object[] allFormatsCache       = null;
    private static Object[] alternateFormatsCache = null;
    
    /**
     * Interface methods.
     */

    /**
     * Returns an Array of all Numbering Formats.
     * 
     * @return.
     *           An Array of all Numbering Formats.
     */
    public static final Object[] getAllFormats() {

        // Built once, lazily, without synchronization; font availability is read only on the first
        // call, so fonts installed later are not reflected.
        if (allFormatsCache == null) {
            // uses ArrayList in case need to do add and remove.
            ArrayList list = new ArrayList();
            list.add(NumberingUtil.BASIC_FORMAT_1);
            list.add(NumberingUtil.BASIC_FORMAT_2);
            list.add(NumberingUtil.BASIC_FORMAT_3);
            list.add(NumberingUtil.BASIC_FORMAT_4);
            list.add(NumberingUtil.BASIC_FORMAT_5);
            list.add(NumberingUtil.BASIC_FORMAT_6);
            list.add(NumberingUtil.BASIC_FORMAT_7);
            list.add(NumberingUtil.BASIC_FORMAT_8);
            list.add(NumberingUtil.BASIC_FORMAT_9);
            // CJK formats are listed only when fonts for that script exist; list position
            // therefore varies by machine, so do not index by position.
            if (FontRegistry.getJapaneseFontCount() > 0) {
                list.add(NumberingUtil.JAPANESE_FORMAT_1);
                list.add(NumberingUtil.JAPANESE_FORMAT_2);
            }
            list.add(NumberingUtil.BASIC_FORMAT_10);
            if (FontRegistry.getKoreanFontCount() > 0) {
                list.add(NumberingUtil.KOREAN_FORMAT_1);
                list.add(NumberingUtil.KOREAN_FORMAT_2);
            }
            if (FontRegistry.getChineseFontCount() > 0) {
                list.add(NumberingUtil.CHINESE_FORMAT_1);
                list.add(NumberingUtil.CHINESE_FORMAT_2);
                list.add(NumberingUtil.CHINESE_FORMAT_3);
                list.add(NumberingUtil.CHINESE_FORMAT_4);
                list.add(NumberingUtil.CHINESE_FORMAT_5);
            }
            list.add(NumberingUtil.BASIC_FORMAT_11);
            list.add(NumberingUtil.BASIC_FORMAT_12);
            list.add(NumberingUtil.BASIC_FORMAT_13);
            list.add(NumberingUtil.BASIC_FORMAT_14);
            list.add(NumberingUtil.BASIC_FORMAT_15);
            list.add(NumberingUtil.BASIC_FORMAT_16);
            list.add(NumberingUtil.BASIC_FORMAT_17);
            list.add(NumberingUtil.BASIC_FORMAT_18);
            list.add(NumberingUtil.BASIC_FORMAT_19);

            allFormatsCache = list.toArray();
        }
        return allFormatsCache;
    }

    /**
     * Returns an array of the Alternate Formats.
     * 
     * @return.
     *           An array of the Alternate Formats.
     */
    public static final Object[] getAlternateFormats() {

        // Same as getAllFormats minus BASIC_FORMAT_13 to 16, and cached in the same way.
        if (alternateFormatsCache == null) {
            // uses ArrayList in case need to do add and remove.
            ArrayList list = new ArrayList();

            list.add(NumberingUtil.BASIC_FORMAT_1);
            list.add(NumberingUtil.BASIC_FORMAT_2);
            list.add(NumberingUtil.BASIC_FORMAT_3);
            list.add(NumberingUtil.BASIC_FORMAT_4);
            list.add(NumberingUtil.BASIC_FORMAT_5);
            list.add(NumberingUtil.BASIC_FORMAT_6);
            list.add(NumberingUtil.BASIC_FORMAT_7);
            list.add(NumberingUtil.BASIC_FORMAT_8);
            list.add(NumberingUtil.BASIC_FORMAT_9);
            if (FontRegistry.getJapaneseFontCount() > 0) {
                list.add(NumberingUtil.JAPANESE_FORMAT_1);

                list.add(NumberingUtil.JAPANESE_FORMAT_2);
            }
            list.add(NumberingUtil.BASIC_FORMAT_10);
            if (FontRegistry.getKoreanFontCount() > 0) {
                list.add(NumberingUtil.KOREAN_FORMAT_1);
                list.add(NumberingUtil.KOREAN_FORMAT_2);
            }
            if (FontRegistry.getChineseFontCount() > 0) {
                list.add(NumberingUtil.CHINESE_FORMAT_1);
                list.add(NumberingUtil.CHINESE_FORMAT_2);
                list.add(NumberingUtil.CHINESE_FORMAT_3);
                list.add(NumberingUtil.CHINESE_FORMAT_4);
                list.add(NumberingUtil.CHINESE_FORMAT_5);
            }
            list.add(NumberingUtil.BASIC_FORMAT_11);
            list.add(NumberingUtil.BASIC_FORMAT_12);
            list.add(NumberingUtil.BASIC_FORMAT_17);
            list.add(NumberingUtil.BASIC_FORMAT_18);
            list.add(NumberingUtil.BASIC_FORMAT_19);

            alternateFormatsCache = list.toArray();
        }
        return alternateFormatsCache;
    }

    public static Locale getInputLocale(WriteEditorPane pane) {
        Locale locale = Locale.US; // default
        // Falls back to Locale.US when there is no input context or it has no locale. A null pane
        // throws NullPointerException.
        if ((pane.getInputContext() != null) && (pane.getInputContext().getLocale() != null)) {
            locale = pane.getInputContext().getLocale();
        }
        return locale;
    }

    /**
     * Tests whether the given Character is one of a space or whitspace.
     * 
     * @param ch.
     *           Character to be tested.
     * @return.
     *           Tests whether the given Character is one of a space or whitspace.
     */
    public static boolean isSpaceChar(char ch) {
        // Character.isWhitespace() applies to whitespace such as space, \t, \n
        // Character.isSpaceChar() applies to unicode space characters
        // ex) full sized-space
        return Character.isWhitespace(ch) || Character.isSpaceChar(ch);
    }

    /** Tests whether the character separates words: a space or a punctuation mark. */
    public static boolean isSeparator(char ch) {
        return isSpaceChar(ch) || !Character.isLetterOrDigit(ch);
    }
}
