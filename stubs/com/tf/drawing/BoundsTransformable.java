// Stand-in for com.tf.drawing.BoundsTransformable of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Bounds of a grouped shape inside its group: either fractions of the group box (a
 * Rectangle2D.Double, see DrawingUtil.getRelativeBounds) or an offset rectangle in group
 * coordinates (a Rectangle or other bounds), or bounds read in a group's coordinate space.
 */
public class BoundsTransformable implements ShapeContent {
  private final Rectangle2D relative;
  private final Rectangle offset;

  public BoundsTransformable(Object bounds) {
    if (bounds instanceof RectBounds && ((RectBounds) bounds).relative != null) {
      relative = ((RectBounds) bounds).relative;
      offset = ((RectBounds) bounds).getBounds();
    } else if (bounds instanceof Rectangle2D && !(bounds instanceof Rectangle)) {
      relative = (Rectangle2D) bounds;
      offset = null;
    } else {
      relative = null;
      offset = bounds instanceof Rectangle ? new Rectangle((Rectangle) bounds)
          : ((ShapeContent) bounds).getBounds();
    }
  }

  /** The bounds in the group's coordinates, where they were given so. */
  public Rectangle getBounds() {
    return offset != null ? new Rectangle(offset) : null;
  }

  /** Places these bounds in the given group rectangle. */
  public Rectangle transform(Rectangle group) {
    if (relative == null) return new Rectangle(group.x + offset.x, group.y + offset.y, offset.width, offset.height);
    return new Rectangle((int) Math.round(group.x + relative.getX() * group.width),
        (int) Math.round(group.y + relative.getY() * group.height),
        (int) Math.round(relative.getWidth() * group.width),
        (int) Math.round(relative.getHeight() * group.height));
  }

  public Rectangle transform(Object group) {
    return transform(group instanceof Rectangle ? (Rectangle) group : ((ShapeContent) group).getBounds());
  }

  public Rectangle transformBounds(Rectangle group) {
    return transform(group);
  }
}
