// Stand-in for com.tf.drawing.CoordinateBounds of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.awt.Rectangle;

/** A coordinate origin and size as read from a document (coordorigin/coordsize). */
public class CoordinateBounds {
  private final Rectangle r;

  public CoordinateBounds(Rectangle r) {
    this.r = new Rectangle(r);
  }

  CoordinateSpace toSpace() {
    return new CoordinateSpace(r.x, r.y, r.width, r.height);
  }
}
