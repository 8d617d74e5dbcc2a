// Stand-in for com.tf.drawing.util.HandleUtil of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.util;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingView;
import com.tf.drawing.OutlinedShape;
import com.tf.drawing.ShapeContent;
import com.tf.drawing.ShapeHandle;

import java.awt.Point;
import java.awt.Rectangle;

/** The selection handles of a shape and resizing by a handle. */
public class HandleUtil {
  /**
   * Handles 0..7 run clockwise from the top-left corner around the bounds (lines get only their
   * two ends, 0 and 4); handle 8 is the rotation knob above the top middle.
   */
  public static ShapeHandle[] getHandles(DrawingObject shape) {
    ShapeContent c = shape.getBounds();
    Rectangle r = c != null && c.getBounds() != null ? c.getBounds() : new Rectangle();
    int[][] at = {{0, 0}, {1, 0}, {2, 0}, {2, 1}, {2, 2}, {1, 2}, {0, 2}, {0, 1}};
    if (ShapeTypes.isLineShape(shape.getShapeType())) {
      return new ShapeHandle[] {new ShapeHandle(0, shape.getId(), new Point(r.x, r.y)),
          new ShapeHandle(4, shape.getId(), new Point(r.x + r.width, r.y + r.height))};
    }
    ShapeHandle[] h = new ShapeHandle[9];
    for (int i = 0; i < 8; i++) {
      h[i] = new ShapeHandle(i, shape.getId(),
          new Point(r.x + at[i][0] * r.width / 2, r.y + at[i][1] * r.height / 2));
    }
    h[8] = new ShapeHandle(8, shape.getId(), new Point(r.x + r.width / 2, r.y - ShapeHandle.SIZE * 3));
    return h;
  }

  /** Sets the shape to the rectangle spanned by two view points, flipping lines drawn backwards. */
  public static void resize(OutlinedShape shape, Object fromShape, Point p1, Object toShape, Point p2,
      ShapeHandle handle, DrawingView view) {
    Rectangle r = new Rectangle(p1);
    r.add(p2);
    if (ShapeTypes.isLineShape(shape.getShapeType())) {
      shape.setFlipH(p2.x < p1.x);
      shape.setFlipV(p2.y < p1.y);
    }
    shape.setBounds(view.toShapeBounds(shape, r));
    if (handle != null) handle.setPosition(p2);
  }
}
