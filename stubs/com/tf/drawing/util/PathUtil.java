// Stand-in for com.tf.drawing.util.PathUtil of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.util;

import com.tf.drawing.OutlinedShape;
import com.tf.drawing.ShapeContent;

import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

/** Paths of shapes in their own bounds. */
public class PathUtil {
  public static GeneralPath createPath(OutlinedShape shape) {
    ShapeContent c = shape.getBounds();
    Rectangle r = c != null && c.getBounds() != null ? c.getBounds() : new Rectangle();
    return shape.getOutline().createPath(shape, r);
  }
}
