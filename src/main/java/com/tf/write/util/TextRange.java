package com.tf.write.util;

import com.tf.xcom.nspeller.SpellerRegistry;

import java.util.Hashtable;
import java.util.Locale;

/**
 * Represents the range of text from offset to offset + length and its Locale. Offset and length are -1 while the range is unset.
 */
public class TextRange {

    /**
     * Start offset of the range.
     */
    private int  offset;
    /**
     * Length of the range.
     */
    private int    length;
    /**
     * Locale of the text in the range.
     */
    private Locale locale;
    /**
     * Text of the range, set by WordLocator.
     */
    private String text;

    /**
     * Cache of resolved speller locale names.
     */
    private static Hashtable LOCALE_NAME_CACHE = new Hashtable();

    /**
     * Constructors.
     */

    /**
     * constructs default TextRange
     */
    public TextRange() {
        // -1 marks the offset and length as unset; WordLocator tests this.
        this(-1, -1, null);
    }

    /**
     * Constructs a TextRange with the given offset, length and locale.
     * 
     * @param offset. The document offset where TextRange begins
     * @param length. The length of the TextRange.
     * @param locale. The locale of the text.
     */
    public TextRange(int offset, int length, Locale locale) {
        this.offset = offset;
        this.length = length;
        this.locale = locale;
    }

    /**
     * Returns the offset.
     * 
     * @return The offset.
     */
    public int getOffset() {
        return offset;
    }

    /**
     * Returns the length.
     * 
     * @return The length.
     */
    public int getLength() {
        return length;
    }

    /**
     * Returns the locale name.
     * 
     * @return The locale name.
     */
    public String getLocaleName() {
        return resolveSpellerLocale(locale);
    }

    /**
     * Returns the the speller locale name for the input locale.
     * 
     * @param aLocale. The locale which spell-checking locale name will be resolved.
     * @return The spell-checking locale name corresponding to the given locale.
     */
    public static String resolveSpellerLocale(Locale aLocale) {
        String result = null;

        // Cached per Locale for the whole process. Misses that fall back to toString are not
        // cached, so they repeat the registry lookup every time.
        if (LOCALE_NAME_CACHE.containsKey(aLocale)) { return (String) LOCALE_NAME_CACHE.get(aLocale); }

        // list of locales from Registry.
        String[] locales = SpellerRegistry.getInstance().getLocaleNames();

        // if this locale has a country setting, look for a match that includes the country. If it does not match, then only look for the language
        // portion.

        boolean hasCountry = aLocale.getCountry() != null && aLocale.getCountry().length() > 0;
        // language + '_' + country if ever have
        String localeOfaLocale = aLocale.getLanguage() + "_" + aLocale.getCountry();
        // Only when the locale has a country: an exact "lang_COUNTRY" match is tried first.
        for (int i = 0; i < locales.length; i++) {
            if (hasCountry && localeOfaLocale.equals(locales[i])) {
                result = locales[i];
                LOCALE_NAME_CACHE.put(aLocale, locales[i]);
                return result;
            }
        }

        // find with only language information.
        for (int i = 0; i < locales.length; i++) {
            // Otherwise a bare language name is accepted, for example "en" for en_GB.
            if (aLocale.getLanguage().equals(locales[i])) {
                result = locales[i];
                LOCALE_NAME_CACHE.put(aLocale, locales[i]);
                return result;
            }
        }

        // not found : returns itself.
        result = aLocale.toString();
        return result;
    }

    /**
     * Returns a String representation of this TextRange.
     * 
     * @return A String representation of this TextRange.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append("offset : ");
        buffer.append(offset);
        buffer.append(", ");
        buffer.append("length : ");
        buffer.append(length);
        buffer.append(", ");
        buffer.append("locale : ");
        buffer.append(locale);

        return buffer.toString();
    }

    /**
     * Package accessors used by WordLocator.
     */

    static int offsetOf(TextRange o) {
        return o.offset;
    }

    static int setLength(TextRange o, int v) {
        return o.length = v;
    }

    static int setOffset(TextRange o, int v) {
        return o.offset = v;
    }

    static Locale setLocale(TextRange o, Locale v) {
        return o.locale = v;
    }

    static int lengthOf(TextRange o) {
        return o.length;
    }

    /**
     * Decrements the length, returning the previous value.
     */
    static int shrinkLength(TextRange o) {
        // Post-decrement: returns the length before shrinking.
        return o.length--;
    }

    static String setText(TextRange o, String v) {
        return o.text = v;
    }

    public String getText() {
        return text;
    }
}
