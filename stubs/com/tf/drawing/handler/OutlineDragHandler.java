// Stand-in for com.tf.drawing.handler.OutlineDragHandler of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

import com.tf.drawing.DrawingObject;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;

/** Drags shapes showing only their outlines; the shapes change when the mouse is released. */
public class OutlineDragHandler extends DragHandler {
  protected Transformer transformer;

  public void setTransformer(Transformer t) {
    transformer = t;
  }

  protected void initialize() {
    super.initialize();
    for (Object o : duplicates.keySet()) prepareShape((DrawingObject) o);
  }

  protected void prepareShape(DrawingObject shape) {
  }

  protected void updateDrag(MouseEvent e) {
    onDrag(e);
  }

  protected void onDrag(MouseEvent e) {
    super.updateDrag(e);
  }

  public void copyAnchored(DrawingObject original, DrawingObject copy) {
    flushShape(original, copy);
    restoreAnchor(original, copy);
  }

  public void drawOutline(Graphics2D g, Shape outline) {
    g.draw(outline);
  }

  public void invalidateRegion(Object area) {
    invalidate(area);
  }

  public void beginUpdate() {
    if (getHost() != null && getHost().getDrawingView() != null) getHost().getDrawingView().beginUpdate();
  }

  public void endUpdate() {
    if (getHost() != null && getHost().getDrawingView() != null) getHost().getDrawingView().endUpdate();
  }

  /** Repaints are driven by the host component; a region alone names no component. */
  public static void repaint(Rectangle r) {
  }
}
