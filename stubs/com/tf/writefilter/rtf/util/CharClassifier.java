// Stand-in for com.tf.writefilter.rtf.util.CharClassifier of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.rtf.util;

/** Character classes for RTF fonts; the work is CharType's. */
public class CharClassifier {
  /** 0 low-ANSI, 1 high-ANSI, 2 double-byte. */
  public static int getCharType(char c) {
    return CharType.getType(c);
  }
}
