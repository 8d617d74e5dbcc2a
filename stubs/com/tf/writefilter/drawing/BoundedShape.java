// Stand-in for com.tf.writefilter.drawing.BoundedShape of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.drawing;

import com.tf.drawing.ShapeContent;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * The placement of a shape as a rectangle in twips: X/Y and Left/Top both name its upper left
 * corner. The rectangle is the shape's outer edge, so it keeps no offset from it.
 */
public class BoundedShape extends AbsoluteRectShape {
  public BoundedShape() {
    super(null);
  }

  public BoundedShape(Rectangle r) {
    super(r);
  }

  /** Takes the rectangle of another placement that has one. */
  public void copyFrom(Object other) {
    Rectangle r = other instanceof ShapeContent ? ((ShapeContent) other).getBounds() : null;
    if (r != null) rect.setBounds(r);
  }

  public Rectangle getRect() {
    return getBounds();
  }

  public void setBounds(Rectangle2D r) {
    rect.setRect(r);
  }

  public int getX() { return rect.x; }
  public int getY() { return rect.y; }
  public void setX(int x) { rect.x = x; }
  public void setY(int y) { rect.y = y; }
  public void setWidth(int width) { rect.width = width; }
  public void setHeight(int height) { rect.height = height; }

  public int getOffsetX() {
    return 0;
  }

  public int getOffsetY() {
    return 0;
  }
}
