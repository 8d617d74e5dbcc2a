// Stand-in for com.tf.drawing.util.HandleUtil of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.util;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingView;
import com.tf.drawing.OutlinedShape;
import com.tf.drawing.ShapeContent;
import com.tf.drawing.ShapeHandle;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/** The selection handles of a shape and resizing by a handle. */
public class HandleUtil {
  /** The handles of the shape around its bounds, as getHandles(shape, r) places them. */
  public static ShapeHandle[] getHandles(DrawingObject shape) {
    ShapeContent c = shape.getBounds();
    return getHandles(shape, c != null && c.getBounds() != null ? c.getBounds() : new Rectangle());
  }

  /**
   * Handles 0..7 run clockwise from the top-left corner around r (lines get only their two ends,
   * 0 and 4, or 2 and 6 for a line flipped one way, which runs from its top-right corner, turned
   * with the line about r's centre to where they are drawn); handle 8 is the rotation knob above
   * the top middle.
   */
  public static ShapeHandle[] getHandles(DrawingObject shape, Rectangle r) {
    int[][] at = {{0, 0}, {1, 0}, {2, 0}, {2, 1}, {2, 2}, {1, 2}, {0, 2}, {0, 1}};
    ShapeHandle[] h = new ShapeHandle[9];
    for (int i = 0; i < 8; i++) {
      h[i] = new ShapeHandle(i, shape.getId(),
          new Point(r.x + at[i][0] * r.width / 2, r.y + at[i][1] * r.height / 2));
    }
    h[8] = new ShapeHandle(8, shape.getId(), new Point(r.x + r.width / 2, r.y - ShapeHandle.SIZE * 3));
    if (ShapeTypes.isLineShape(shape.getShapeType())) {
      int end = shape.isFlipH() != shape.isFlipV() ? 2 : 0;
      AffineTransform turn = DrawingMath.getRotationTransform(shape, r.getCenterX(), r.getCenterY());
      for (int i : new int[] {end, end + 4}) h[i].setPosition((Point) turn.transform(h[i].getPosition(), new Point()));
      return new ShapeHandle[] {h[end], h[end + 4]};
    }
    return h;
  }

  /**
   * Resizes a working copy of a shape of the view's model by the handle grabbed on it (0..7 as
   * getHandles numbers them): the sides that handle moves follow the point it was dragged to, p1
   * for a handle on the top or left side (0, 1, 7), p2 for the others. The copy gets the new size
   * in twips and, as its place, how far its top-left corner moved from the model's shape; a line
   * dragged past its other end flips; a turned line keeps the end not dragged where it is drawn,
   * and is turned about its new middle.
   */
  public static void resize(OutlinedShape shape, Object fromShape, Point p1, Object toShape, Point p2,
      ShapeHandle handle, DrawingView view) {
    int t = handle.getType();
    Point m = t == 0 || t == 1 || t == 7 ? p1 : p2;
    DrawingObject original = shape.getModel().getShape(shape.getId());
    Rectangle old = view.getViewBounds(original);
    int x1 = old.x, y1 = old.y, x2 = old.x + old.width, y2 = old.y + old.height;
    if (ShapeTypes.isLineShape(shape.getShapeType()) && DrawingMath.isRotated(original.getRotation())) {
      Point2D f = DrawingMath.getRotationTransform(original, old.getCenterX(), old.getCenterY())
          .transform(new Point(t >= 2 && t <= 4 ? x1 : x2, t <= 2 ? y2 : y1), null); // the other end as drawn
      double cx = (f.getX() + m.x) / 2, cy = (f.getY() + m.y) / 2;
      m = (Point) AffineTransform.getRotateInstance(-Math.toRadians(original.getRotation()), cx, cy).transform(m, new Point());
      x1 = x2 = (int) Math.round(2 * cx - m.x);
      y1 = y2 = (int) Math.round(2 * cy - m.y);
    }
    if (t == 0 || t == 6 || t == 7) x1 = m.x;
    if (t >= 2 && t <= 4) x2 = m.x;
    if (t <= 2) y1 = m.y;
    if (t >= 4 && t <= 6) y2 = m.y;
    if (ShapeTypes.isLineShape(shape.getShapeType())) {
      shape.setFlipH(original.isFlipH() != x2 < x1);
      shape.setFlipV(original.isFlipV() != y2 < y1);
    }
    int zoom = view.getZoomPercent();
    Rectangle r = new Rectangle(Math.min(x1, x2) - old.x, Math.min(y1, y2) - old.y, Math.abs(x2 - x1), Math.abs(y2 - y1));
    shape.setBounds(view.toShapeBounds(shape, new Rectangle(DrawingUtil.toTwips(r.x) * 100 / zoom,
        DrawingUtil.toTwips(r.y) * 100 / zoom, DrawingUtil.toTwips(r.width) * 100 / zoom, DrawingUtil.toTwips(r.height) * 100 / zoom)));
  }
}
