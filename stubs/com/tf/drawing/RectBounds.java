// Stand-in for com.tf.drawing.RectBounds of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/** Bounds given by their four edges. */
public class RectBounds implements ShapeContent {
  private int left, top, right, bottom;
  /** For bounds in a group's coordinate space: the fractions of the group's box they cover. */
  final Rectangle2D relative;

  public RectBounds() {
    relative = null;
  }

  public RectBounds(Rectangle r) {
    this(r, null);
  }

  public RectBounds(Rectangle r, Rectangle2D relative) {
    this.relative = relative;
    left = r.x;
    top = r.y;
    right = r.x + r.width;
    bottom = r.y + r.height;
  }

  public int getLeft() {
    return left;
  }

  public void setLeft(int left) {
    this.left = left;
  }

  public int getTop() {
    return top;
  }

  public void setTop(int top) {
    this.top = top;
  }

  public void setRight(int right) {
    this.right = right;
  }

  public void setBottom(int bottom) {
    this.bottom = bottom;
  }

  public Rectangle toRectangle() {
    return getBounds();
  }

  public Rectangle getBounds() {
    return new Rectangle(left, top, right - left, bottom - top);
  }
}
