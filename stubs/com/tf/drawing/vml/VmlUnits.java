// Stand-in for com.tf.drawing.vml.VmlUnits of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.vml;

/** VML unit values. */
public class VmlUnits {
  /**
   * A VML fraction: a number with the suffix "f" counts in 1/65536 ("32768f" is 0.5), a plain
   * number is the fraction itself; an empty or bad value is 0.
   */
  public static double parseFraction(String s) {
    if (s == null) return 0.0;
    s = s.trim();
    try {
      if (s.endsWith("f") || s.endsWith("F")) return Double.parseDouble(s.substring(0, s.length() - 1)) / 65536.0;
      return s.isEmpty() ? 0.0 : Double.parseDouble(s);
    } catch (NumberFormatException e) {
      return 0.0;
    }
  }
}
