// Stand-in for com.tf.drawing.ShapeHandle of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

/**
 * A handle of a shape: a resize handle (0..7), the rotation knob (8) or an adjust handle (10 +
 * index of the adjust value, which counts 0..21600 across the shape).
 */
public class ShapeHandle implements Cloneable {
  public static final int SIZE = 6;
  private final int type;
  private final int shapeId;
  private Point position;

  public ShapeHandle(int type) {
    this(type, 0, new Point());
  }

  public ShapeHandle(int type, int shapeId, Point position) {
    this.type = type;
    this.shapeId = shapeId;
    this.position = position;
  }

  public int getType() {
    return type;
  }

  public int getShapeId() {
    return shapeId;
  }

  public Point getPosition() {
    return new Point(position);
  }

  public void setPosition(Point p) {
    position = new Point(p);
  }

  /** The small square drawn for this handle. */
  public Rectangle getBounds() {
    return new Rectangle(position.x - SIZE / 2, position.y - SIZE / 2, SIZE, SIZE);
  }

  public Object copy() {
    try {
      ShapeHandle h = (ShapeHandle) clone();
      h.position = new Point(position);
      return h;
    } catch (CloneNotSupportedException e) {
      throw new InternalError(e);
    }
  }

  /** Where this adjust handle lies for the shape drawn in the given rectangle. */
  public Point2D getPosition(DrawingObject shape, Rectangle r) {
    int i = (type - 10) % DrawingObject.ADJUST_KEYS.length;
    double f = shape.getAdjustValue(i) / 21600.0;
    return new Point2D.Double(r.x + f * r.width, r.y + (i % 2 == 0 ? 0 : f * r.height));
  }

  /** Moves this adjust handle to a point, for the shape drawn in the given rectangle. */
  public void setPosition(DrawingObject shape, Point2D p, Rectangle r) {
    int i = (type - 10) % DrawingObject.ADJUST_KEYS.length;
    double f = i % 2 == 0 ? (p.getX() - r.x) / Math.max(1, r.width) : (p.getY() - r.y) / Math.max(1, r.height);
    shape.setAdjustValue(i, (int) Math.round(Math.max(0, Math.min(1, f)) * 21600));
  }
}
