// Stand-in for com.tf.common.i18n.CharClassifier of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.i18n;

import java.util.EnumSet;
import java.util.Set;

/** Script class of a character: 1 East Asian, 5 complex (right-to-left or shaped), 0 any other. */
public class CharClassifier {
  private static final Set<Character.UnicodeScript> FAR_EAST = EnumSet.of(Character.UnicodeScript.HAN,
      Character.UnicodeScript.HIRAGANA, Character.UnicodeScript.KATAKANA, Character.UnicodeScript.HANGUL,
      Character.UnicodeScript.BOPOMOFO, Character.UnicodeScript.YI);
  private static final Set<Character.UnicodeScript> COMPLEX = EnumSet.of(Character.UnicodeScript.ARABIC,
      Character.UnicodeScript.HEBREW, Character.UnicodeScript.SYRIAC, Character.UnicodeScript.THAANA,
      Character.UnicodeScript.NKO, Character.UnicodeScript.THAI, Character.UnicodeScript.LAO,
      Character.UnicodeScript.KHMER, Character.UnicodeScript.MYANMAR, Character.UnicodeScript.TIBETAN,
      Character.UnicodeScript.DEVANAGARI, Character.UnicodeScript.BENGALI, Character.UnicodeScript.GURMUKHI,
      Character.UnicodeScript.GUJARATI, Character.UnicodeScript.ORIYA, Character.UnicodeScript.TAMIL,
      Character.UnicodeScript.TELUGU, Character.UnicodeScript.KANNADA, Character.UnicodeScript.MALAYALAM,
      Character.UnicodeScript.SINHALA);
  private static final Set<Character.UnicodeBlock> FAR_EAST_BLOCKS = Set.of(
      Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION, Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS,
      Character.UnicodeBlock.CJK_COMPATIBILITY, Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS);

  public static byte classOf(char c) {
    Character.UnicodeScript script = Character.UnicodeScript.of(c);
    if (FAR_EAST.contains(script) || FAR_EAST_BLOCKS.contains(Character.UnicodeBlock.of(c))) return 1;
    return COMPLEX.contains(script) ? (byte) 5 : 0;
  }
}
