// Stand-in for com.tf.drawing.WrappedView of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.awt.Graphics;
import java.awt.Rectangle;

/** A shape view wrapped for placing in the text layout; it shows the view it wraps. */
public class WrappedView implements ShapeView {
  private final ShapeView view;

  public WrappedView(ShapeView view) {
    this.view = view;
  }

  public DrawingObject getDrawingObject() {
    return view.getDrawingObject();
  }

  public Rectangle getBounds() {
    return view.getBounds();
  }

  public void paint(Graphics g) {
    view.paint(g);
  }

  public Object getContent() {
    return view.getContent();
  }

  public void dispose() {
    view.dispose();
  }
}
