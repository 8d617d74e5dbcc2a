// Stand-in for com.tf.drawing.OutlineShapeFrame of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/** The view of a picture or outline shape on a drawing pane. */
public class OutlineShapeFrame extends PictureView {
  protected final DrawingPane drawingPane;

  public OutlineShapeFrame(OutlinedShape shape, DrawingPane pane) {
    super(shape, pane);
    this.drawingPane = pane;
  }

  public Rectangle getBounds() {
    return drawingPane.getViewBounds(shape);
  }

  /** A press on the picture, or within a handle's reach of it, hits its body (9), inside the border of its text the text (18). */
  public HitResult hitTest(MouseEvent e) {
    return hitTest(getBounds(), e);
  }

  /** The pane the shape is shown on; for a shape in a group, the one its group is shown on. */
  public Object getContent() {
    return drawingPane instanceof ShapeView ? ((ShapeView) drawingPane).getContent() : drawingPane;
  }

  /** The resize handles of a selected shape (a line's two ends), as small squares. */
  public void paintHandles(Graphics g) {
    paintHandles(g, getBounds());
  }

  /** The pane repaints the area of a changed shape. */
  public void shapeChanged(ShapeChangeEvent e) {
    if (drawingPane instanceof java.awt.Component) ((java.awt.Component) drawingPane).repaint();
  }
}
