// Stand-in for com.tf.common.i18n.CharacterScripts of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.i18n;

public class CharacterScripts {
  /** The script class of CharClassifier: 1 East Asian, 5 complex, 0 any other. */
  public static byte getScript(char c) {
    return CharClassifier.classOf(c);
  }
}
