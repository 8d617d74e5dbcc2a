// Stand-in for com.tf.drawing.MsoColor of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.awt.Color;

/** A colour of a shape format. */
public class MsoColor {
  private final Color color;

  public MsoColor(Color color) {
    this.color = color;
  }

  /** The colour as drawn on the given shape. */
  public Color resolve(DrawingObject shape) {
    return color;
  }

  public int getRgb() {
    return color != null ? color.getRGB() & 0xffffff : 0;
  }
}
