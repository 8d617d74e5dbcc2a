// Stand-in for com.tf.writefilter.xmlmodel.w.WmlStrHandler of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** Reads WordprocessingML value strings. */
public class WmlStrHandler {
  /** Border line styles (w:val of a border), indexed by the border style code. */
  static final String[] BORDER_STYLES = {"none", "single", "thick", "double", "dotted", "dashed", "dot-dash",
    "dot-dot-dash", "triple", "thin-thick-small-gap", "thick-thin-small-gap", "thin-thick-thin-small-gap",
    "thin-thick-medium-gap", "thick-thin-medium-gap", "thin-thick-thin-medium-gap", "thin-thick-large-gap",
    "thick-thin-large-gap", "thin-thick-thin-large-gap", "wave", "double-wave", "dash-small-gap",
    "dash-dot-stroked", "three-d-emboss", "three-d-engrave", "outset", "inset"};

  /** Returns the code of a border style name; "nil", unknown names and null give 0 (none). */
  public static int stringToBorderStyle(String name) {
    for (int i = 0; name != null && i < BORDER_STYLES.length; i++) {
      if (BORDER_STYLES[i].equals(name)) return i;
    }
    return 0;
  }

  static String borderStyleName(int code) {
    return code >= 0 && code < BORDER_STYLES.length ? BORDER_STYLES[code] : "single";
  }
}
