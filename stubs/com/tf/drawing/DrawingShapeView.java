// Stand-in for com.tf.drawing.DrawingShapeView of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/** The view of a group shape in a drawing view. */
public class DrawingShapeView implements ShapeView {
  protected final DrawingContainer shape;
  protected final DrawingView drawingView;

  public DrawingShapeView(DrawingContainer model, DrawingView view) {
    this.shape = model;
    this.drawingView = view;
  }

  public DrawingObject getDrawingObject() {
    return shape;
  }

  public DrawingView getDrawingView() {
    return drawingView;
  }

  /** The drawing view the group is shown in. */
  public Object getContent() {
    return drawingView;
  }

  public Rectangle getBounds() {
    return drawingView.getBounds(shape);
  }

  /** Draws the group's children, each in its own bounds. */
  public void draw(Graphics g) {
    for (int i = 0; i < shape.getChildCount(); i++) {
      DrawingObject child = shape.getChild(i);
      if (!child.isHidden()) ShapeOutline.DEFAULT.paint((Graphics2D) g, child, drawingView.getBounds(child));
    }
  }

  public void drawShape(Graphics g) {
    draw(g);
  }
}
