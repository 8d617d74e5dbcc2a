/*
 * Pairs a language with one string of characters.
 */
package com.tf.write.text.xml;

/**
 * A document's own kinsoku set (w:noLineBreakAfter or w:noLineBreakBefore): the language it is
 * for and the characters a line may not end with (an end rule) or start with (a start rule).
 */
public class LineBreakRules {

  private final String lang;
  private final String chars;

  public LineBreakRules(String lang, String chars) {
    this.lang = lang;
    this.chars = chars;
  }

  public String getLang() {
    return lang;
  }

  public String getCantEndChars() {
    return chars;
  }

  /**
   * Both getters return the same string given to the constructor; which rule it is depends on the
   * settings key it is stored under.
   */
  public String getCantStartChars() {
    return chars;
  }
}
