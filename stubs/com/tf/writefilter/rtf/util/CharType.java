// Stand-in for com.tf.writefilter.rtf.util.CharType of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.rtf.util;

/**
 * Sorts characters by the font RTF gives them: 0 low-ANSI (\loch), 1 high-ANSI (\hich),
 * 2 double-byte East Asian (\dbch).
 */
public class CharType {
  public static int getType(char c) {
    if (c < 0x80) return 0;
    if ((c >= 0x3000 && c <= 0x303F) || (c >= 0xFF00 && c <= 0xFFEF) || (c >= 0x3130 && c <= 0x318F)) return 2;
    switch (Character.UnicodeScript.of(c)) {
      case HAN: case HANGUL: case HIRAGANA: case KATAKANA: case BOPOMOFO: return 2;
      default: return 1;
    }
  }

  /** True for characters written in the Latin font: ASCII and the letters of the Latin script, not their full-width forms. */
  public static boolean isLatin(char c) {
    return c < 0x80 || (c < 0xFF00 && Character.UnicodeScript.of(c) == Character.UnicodeScript.LATIN);
  }
}
