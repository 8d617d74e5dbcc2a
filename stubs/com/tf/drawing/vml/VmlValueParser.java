// Stand-in for com.tf.drawing.vml.VmlValueParser of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.vml;

/** Lists of numbers in VML attributes ("0.5,-0.5", "10800,5400"). */
public class VmlValueParser {
  /** Comma separated; an empty item counts as 0, an item with "f" as 1/65536 units. */
  public static double[] parseDoubleList(String s) {
    if (s == null || s.trim().isEmpty()) return new double[0];
    String[] items = s.split(",", -1);
    double[] v = new double[items.length];
    for (int i = 0; i < items.length; i++) v[i] = VmlUnits.parseFraction(items[i]);
    return v;
  }

  public static int[] parseIntList(String s) {
    double[] d = parseDoubleList(s);
    int[] v = new int[d.length];
    for (int i = 0; i < d.length; i++) v[i] = (int) Math.round(d[i]);
    return v;
  }
}
