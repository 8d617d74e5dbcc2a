// Stand-in for com.tf.drawing.vml.VmlParser of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.vml;

/** Parsing of VML attribute values for drawing formats. */
public class VmlParser {
  /** A crop edge (croptop etc.) as a fraction of the picture size. */
  public static double parseCrop(String s) {
    return VmlUnits.parseFraction(s);
  }
}
