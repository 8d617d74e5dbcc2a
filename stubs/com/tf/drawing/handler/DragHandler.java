// Stand-in for com.tf.drawing.handler.DragHandler of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.util.DrawingUtil;

import java.awt.event.MouseEvent;

/** Moves shapes with the mouse; with a copier, a control-drag copies them. */
public class DragHandler extends EditHandler {
  protected Copier copier;
  /** The outline last drawn while dragging, or null. */
  protected java.awt.Shape outline;

  public DragHandler() {
  }

  public DragHandler(DialogCallback callback) {
    super(callback);
  }

  public DragHandler(Copier copier) {
    this.copier = copier;
  }

  /**
   * Moves the duplicates by the distance dragged from the start point; a shape copier gets that
   * distance in twips at the view's zoom and places the duplicates itself.
   */
  protected void updateDrag(MouseEvent e) {
    if (copier instanceof ShapeCopyHandler) {
      com.tf.drawing.DrawingView v = getHost() != null ? getHost().getDrawingView() : null;
      int zoom = v != null ? v.getZoomPercent() : 100;
      int dx = DrawingUtil.toTwips(e.getX() - startPoint.x) * 100 / zoom;
      int dy = DrawingUtil.toTwips(e.getY() - startPoint.y) * 100 / zoom;
      for (Object o : duplicates.keySet()) {
        ((ShapeCopyHandler) copier).copyBounds(callback, (DrawingObject) o, (DrawingObject) duplicates.get(o), dx, dy);
      }
      invalidate(null);
      return;
    }
    for (Object o : duplicates.keySet()) {
      copyShape((DrawingObject) duplicates.get(o), (DrawingObject) o);
      moveBy((DrawingObject) duplicates.get(o), e.getX() - startPoint.x, e.getY() - startPoint.y);
    }
    invalidate(null);
  }

  private void moveBy(DrawingObject shape, int dx, int dy) {
    com.tf.drawing.DrawingView v = getHost() != null ? getHost().getDrawingView() : null;
    if (v == null) return;
    java.awt.Rectangle r = v.getViewBounds(shape);
    r.translate(dx, dy);
    shape.setBounds(v.toShapeBounds(shape, r));
  }

  protected void copyShape(DrawingObject target, DrawingObject source) {
    target.setBounds(source.getBounds());
  }

  public void restoreAnchor(DrawingObject target, DrawingObject source) {
    target.setAdjustValue(0, source.getAdjustValue(0));
    target.setAdjustValue(1, source.getAdjustValue(1));
  }

  public void onRelease(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
    if (isInteracting()) onRelease(e);
    super.mouseReleased(e);
  }

  public void clearOutline() {
    outline = null;
    invalidate(null);
  }
}
