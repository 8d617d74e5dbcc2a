// Stand-in for com.tf.drawing.util.AngleUtil of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.util;

import java.awt.geom.Point2D;

/** Angles for rotating shapes with the mouse. */
public class AngleUtil {
  /** The angle in radians, clockwise on screen, from the ray center-a to the ray center-b. */
  public static double angle(Point2D center, Point2D a, Point2D b) {
    double a1 = Math.atan2(a.getY() - center.getY(), a.getX() - center.getX());
    double a2 = Math.atan2(b.getY() - center.getY(), b.getX() - center.getX());
    return a2 - a1;
  }

  /** Brings an angle into [min, max) by whole turns of (max - min). */
  public static double normalize(double angle, int min, int max) {
    double range = max - min;
    double r = (angle - min) % range;
    return (r < 0 ? r + range : r) + min;
  }
}
