// Stand-in for com.tf.drawing.ShapeFrame of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/** A shape as placed on a pane. */
public class ShapeFrame implements ShapeEffect {
  private final DrawingObject shape;
  private final DrawingPane parent;

  public ShapeFrame(DrawingObject shape, DrawingPane parent) {
    this.shape = shape;
    this.parent = parent;
  }

  public DrawingObject getShape() {
    return shape;
  }

  public DrawingPane getParent() {
    return parent;
  }

  /** A press on the shape shown in r, or within a handle's reach of it, hits its body (type 9); inside the
   * border of a shape with text it hits the text (type 18), where the caret goes. */
  protected HitResult hitTest(Rectangle r, MouseEvent e) {
    r.grow(-ShapeHandle.SIZE, -ShapeHandle.SIZE);
    if (shape.hasText() && r.contains(e.getPoint())) return new HitResult(this, 18, e);
    r.grow(ShapeHandle.SIZE * 3 / 2, ShapeHandle.SIZE * 3 / 2);
    return new HitResult(this, r.contains(e.getPoint()) ? 9 : -1, e);
  }
}
