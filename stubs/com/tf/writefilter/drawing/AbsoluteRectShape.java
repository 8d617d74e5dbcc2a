// Stand-in for com.tf.writefilter.drawing.AbsoluteRectShape of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.drawing;

import com.tf.drawing.ShapeContent;
import java.awt.Rectangle;

/**
 * The placement of a shape as a rectangle in twips, read by its edges. BoundedShape, the
 * placement shapes carry, extends it, so every shape's bounds can be read as one.
 */
public class AbsoluteRectShape implements ShapeContent {
  protected final Rectangle rect = new Rectangle();

  public AbsoluteRectShape(Rectangle r) {
    if (r != null) rect.setBounds(r);
  }

  public Rectangle getBounds() {
    return new Rectangle(rect);
  }

  public Rectangle getRectangle() {
    return getBounds();
  }

  public int getLeft() { return rect.x; }
  public int getTop() { return rect.y; }
  public int getWidth() { return rect.width; }
  public int getHeight() { return rect.height; }
  public void setLeft(int left) { rect.x = left; }
  public void setTop(int top) { rect.y = top; }
}
