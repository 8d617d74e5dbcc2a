// Stand-in for com.tf.drawing.handler.CreateShapeHandler of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.DrawingEditor;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import javax.swing.JComponent;

/** Draws a new shape of shapeType with the mouse. */
public class CreateShapeHandler extends EditHandler {
  protected int shapeType = 1, shapeSubType, shapeOptions;

  public CreateShapeHandler(DialogCallback callback) {
    super(callback);
  }

  public void setShapeType(int type) {
    shapeType = type;
  }

  public DrawingEditor getEditor() {
    return getHost();
  }

  /** Points are taken as they are; there is no grid to snap to. */
  public Point snap(Point p) {
    return new Point(p);
  }

  public void clearSelection() {
    com.tf.drawing.ShapeSelection s = getSelection();
    for (int i = 0; i < s.getCount(); i++) s.getShape(i).setSelected(false);
  }

  public void drawOutline(Graphics2D g, Shape outline) {
    g.draw(outline);
  }

  protected void install(JComponent c) {
    super.install(c);
  }

  protected void uninstall(JComponent c) {
    super.uninstall(c);
  }
}
