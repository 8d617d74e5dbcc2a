// Stand-in for com.tf.writefilter.UnitConverter of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter;

/** Converts lengths between the units the filters use. */
public class UnitConverter {
  // units: 0 twip, 1 half point, 2 point, 3 inch, 4 cm, 5 mm, 6 EMU, 7 pixel (96 dpi)
  private static final double[] PER_INCH = {1440, 144, 72, 1, 2.54, 25.4, 914400, 96};

  /** Converts value from one unit to another (the unit codes above), rounded to the nearest whole unit. */
  public static int convert(int from, int value, int to) {
    return (int) Math.round(value * PER_INCH[to] / PER_INCH[from]);
  }
}
