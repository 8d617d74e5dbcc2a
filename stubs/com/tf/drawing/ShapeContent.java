// Stand-in for com.tf.drawing.ShapeContent of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

/** The placement of a shape; implementations that know their rectangle return it from getBounds. */
public interface ShapeContent {
  default Rectangle getBounds() {
    return null;
  }

  default GeneralPath createPath(DrawingObject shape, Rectangle r) {
    return ShapeOutline.DEFAULT.createPath(shape, r);
  }

  default boolean isEnabled() {
    return getBounds() != null;
  }
}
