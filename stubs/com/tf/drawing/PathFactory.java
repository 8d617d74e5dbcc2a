// Stand-in for com.tf.drawing.PathFactory of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.awt.geom.GeneralPath;

/** Paths of connector shapes in a unit square. */
public class PathFactory {
  /**
   * Kind 2 is an elbow connector bending at (x, y) given as fractions of the square; others are a
   * straight line from corner to corner.
   */
  public static GeneralPath create(double x, double y, int kind) {
    GeneralPath p = new GeneralPath();
    p.moveTo(0, 0);
    if (kind == 2) {
      p.lineTo(x, 0);
      p.lineTo(x, 1);
    }
    p.lineTo(1, 1);
    return p;
  }
}
