// Stand-in for com.tf.drawing.ShapeFrame of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import com.tf.drawing.util.DrawingMath;
import com.tf.drawing.util.HandleUtil;
import com.tf.drawing.util.ShapeTypes;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;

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

  /**
   * A press on a handle of the selected shape shown in r resizes it: 15 by a handle on its top or
   * left side (the handle is kept in the model's handle store), 16 by one on its bottom or right
   * side; a line has a handle at each end only. A press on the shape, or within a handle's reach of
   * it (of a line's stroke, not of its box), hits its body (type 9); inside the border of a shape
   * with text it hits the text (type 18), where the caret goes.
   */
  protected HitResult hitTest(Rectangle r, MouseEvent e) {
    ShapeHandle[] handles = shape.isSelected() ? handles(r) : new ShapeHandle[0];
    for (ShapeHandle h : handles) {
      Point p = h.getPosition();
      int t = h.getType();
      if (Math.abs(e.getX() - p.x) <= ShapeHandle.SIZE && Math.abs(e.getY() - p.y) <= ShapeHandle.SIZE) {
        if (shape.getModel() != null) shape.getModel().getHandleStore().putHandle(h);
        return new HitResult(this, t == 0 || t == 1 || t == 7 ? 15 : 16, e);
      }
    }
    // a line only within a handle's reach of where it is drawn (rotated and flipped as it is painted), not anywhere in its box
    if (ShapeTypes.isLineShape(shape.getShapeType())) {
      GeneralPath p = ShapeOutline.DEFAULT.createPath(shape, r);
      p.transform(DrawingMath.createTransform(shape, r.getCenterX(), r.getCenterY()));
      LineFormat l = shape.getLineFormat();
      float reach = 2 * ShapeHandle.SIZE + (l != null ? l.getWidth() : 1f); // the line as drawn, and a handle on each side
      return new HitResult(this, new BasicStroke(reach).createStrokedShape(p).contains(e.getPoint()) ? 9 : -1, e);
    }
    r.grow(-ShapeHandle.SIZE, -ShapeHandle.SIZE);
    if (shape.hasText() && r.contains(e.getPoint())) return new HitResult(this, 18, e);
    r.grow(ShapeHandle.SIZE * 3 / 2, ShapeHandle.SIZE * 3 / 2);
    return new HitResult(this, r.contains(e.getPoint()) ? 9 : -1, e);
  }

  /** The resize handles of the shape shown in r as HandleUtil gives them (a line's two ends), without the rotation knob. */
  ShapeHandle[] handles(Rectangle r) {
    ShapeHandle[] h = HandleUtil.getHandles(shape, r);
    return java.util.Arrays.copyOf(h, Math.min(h.length, 8));
  }

  public void paintHandles(Graphics g) {
  }

  /** Over the shape's picture on screen: its handles when it is selected. */
  public void paintOverlay(Graphics2D g) {
    paintHandles(g);
  }

  /** The handles of the selected shape shown in r, as small squares. */
  protected void paintHandles(Graphics g, Rectangle r) {
    if (!shape.isSelected()) return;
    g.setColor(java.awt.Color.BLACK);
    if (g instanceof Graphics2D) ((Graphics2D) g).setStroke(new java.awt.BasicStroke(1));
    int s = ShapeHandle.SIZE;
    for (ShapeHandle h : handles(r)) g.drawRect(h.getPosition().x - s / 2, h.getPosition().y - s / 2, s, s);
  }
}
