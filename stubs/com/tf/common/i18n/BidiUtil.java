// Stand-in for com.tf.common.i18n.BidiUtil of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.i18n;

public class BidiUtil {
  /** The Unicode bidirectional class, as Character.DIRECTIONALITY_*. */
  public static byte getDirectionality(char c) {
    return Character.getDirectionality(c);
  }
}
