// Stand-in for com.tf.drawing.util.DrawingMath of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.util;

import com.tf.drawing.DrawingObject;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

/** Rotation and flip transforms of shapes. */
public class DrawingMath {
  public static boolean isRotated(double angle) {
    return Math.abs(Math.IEEEremainder(angle, 360.0)) > 1e-9;
  }

  /** The shape's rotation (degrees, clockwise) about (cx, cy). */
  public static AffineTransform getRotationTransform(DrawingObject shape, double cx, double cy) {
    double angle = shape.getRotation();
    return isRotated(angle) ? AffineTransform.getRotateInstance(Math.toRadians(angle), cx, cy)
        : new AffineTransform();
  }

  public static AffineTransform getRotateTransform(DrawingObject shape, double cx, double cy) {
    return getRotationTransform(shape, cx, cy);
  }

  /** Rotation and then the flips, all about (cx, cy). */
  public static AffineTransform createTransform(DrawingObject shape, double cx, double cy) {
    AffineTransform t = getRotationTransform(shape, cx, cy);
    if (shape.isFlipH() || shape.isFlipV()) {
      t.translate(cx, cy);
      t.scale(shape.isFlipH() ? -1 : 1, shape.isFlipV() ? -1 : 1);
      t.translate(-cx, -cy);
    }
    return t;
  }

  /** Turns a rectangle with negative width or height into the same area with positive ones. */
  public static void adjustBounds(Rectangle r) {
    if (r.width < 0) {
      r.x += r.width;
      r.width = -r.width;
    }
    if (r.height < 0) {
      r.y += r.height;
      r.height = -r.height;
    }
  }
}
