// Stand-in for com.tf.drawing.DrawingShapeView of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.HashMap;

/**
 * The view of a group shape in a drawing view, and its frame there: it is hit and shows its handles as one shape. It is the
 * pane of its pictures and text boxes, which stand where the drawing view puts them.
 */
public class DrawingShapeView extends ShapeFrame implements GroupShapeView, ShapeContainerView {
  protected final DrawingContainer shape;
  protected final DrawingView drawingView;
  private final HashMap childViews = new HashMap();

  public DrawingShapeView(DrawingContainer model, DrawingView view) {
    super(model, view);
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

  /** The view of a shape in the group, made once by the drawing view. */
  public ShapeView findChildView(ShapeInfo child) {
    ShapeView v = (ShapeView) childViews.get(child);
    if (v == null) childViews.put(child, v = drawingView.createShapeView(child));
    return v;
  }

  /** A shape of the group stands where the drawing view shows it. */
  public Rectangle modelToView(ShapeInfo child, ShapeContent content) {
    return drawingView.getViewBounds((DrawingObject) child);
  }

  public Rectangle getBounds() {
    return drawingView.getBounds(shape);
  }

  /** A press on the group, or within a handle's reach of it, hits its body (9), as on a shape. */
  public HitResult hitTest(MouseEvent e) {
    return hitTest(drawingView.getViewBounds(shape), e);
  }

  /** The eight resize handles of the selected group, around all its shapes. */
  public void paintHandles(Graphics g) {
    paintHandles(g, drawingView.getViewBounds(shape));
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
