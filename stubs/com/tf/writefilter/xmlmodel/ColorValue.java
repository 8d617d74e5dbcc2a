// Stand-in for com.tf.writefilter.xmlmodel.ColorValue of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel;

/** A colour as WordprocessingML writes it: six hex digits, red first. */
public class ColorValue {
  private final int rgb;

  public ColorValue(int rgb) {
    this.rgb = rgb & 0xFFFFFF;
  }

  public int getRGB() {
    return rgb;
  }

  public String toString() {
    return String.format("%06X", rgb);
  }
}
