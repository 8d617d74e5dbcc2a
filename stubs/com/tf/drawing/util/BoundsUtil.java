// Stand-in for com.tf.drawing.util.BoundsUtil of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.util;

import com.tf.drawing.RectBounds;

import java.awt.Rectangle;

/** Bounds conversions for grouped shapes. */
public class BoundsUtil {
  /** The child's rectangle with the group's top-left corner as origin, and the part of the group it covers. */
  public static RectBounds toGroupCoordinates(Rectangle group, Rectangle child) {
    return new RectBounds(new Rectangle(child.x - group.x, child.y - group.y, child.width, child.height),
        DrawingUtil.getRelativeBounds(group, child));
  }
}
