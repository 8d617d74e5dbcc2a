// Stand-in for com.tf.writefilter.UcsFilter of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter;

/**
 * Finds characters a document holds that the RTF and text writers cannot store as plain characters:
 * user-defined characters of the private use areas and characters outside the basic plane.
 */
public class UcsFilter {
  public static final int[] CODES = {0, 1};
  private static final String[] NAMES = {"PUA", "SUPPLEMENTARY"};
  private final boolean[] found = new boolean[CODES.length];
  private boolean resolved;

  public UcsFilter(CharSequence text) {
    for (int i = 0; i < text.length(); ) {
      int c = Character.codePointAt(text, i);
      if (Character.getType(c) == Character.PRIVATE_USE) found[0] = true;
      else if (c > 0xFFFF) found[1] = true;
      i += Character.charCount(c);
    }
  }

  public static String nameOf(int code) {
    return NAMES[code];
  }

  public boolean supports(int code) {
    return found[code];
  }

  public boolean isEnabled() {
    return found[0] || found[1];
  }

  public boolean hasPendingUcs() {
    return isEnabled() && !resolved;
  }

  /** Marks the characters found as dealt with, so a later save does not ask again. */
  public void resolveUcs() {
    resolved = true;
  }
}
