// Stand-in for com.tf.drawing.CoordinateSpace of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.awt.Rectangle;

/** The inner coordinate system of a group or freeform: origin and extent mapped onto its bounds. */
public class CoordinateSpace {
  private final double x, y, width, height;

  public CoordinateSpace(double x, double y, double width, double height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  Rectangle getRectangle() {
    return new Rectangle((int) x, (int) y, (int) width, (int) height);
  }

  public double mapX(int cx, Rectangle bounds) {
    return bounds.x + (cx - x) * bounds.width / (width != 0 ? width : 1);
  }

  public double mapY(int cy, Rectangle bounds) {
    return bounds.y + (cy - y) * bounds.height / (height != 0 ? height : 1);
  }
}
