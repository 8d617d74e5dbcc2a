// Stand-in for com.tf.drawing.util.GeometryUtil of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.util;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/** Geometry of grouped shapes. */
public class GeometryUtil {
  public static Rectangle2D toRelativeBounds(Rectangle group, Rectangle child) {
    return DrawingUtil.getRelativeBounds(group, child);
  }
}
