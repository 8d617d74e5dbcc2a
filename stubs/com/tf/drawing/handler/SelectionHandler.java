// Stand-in for com.tf.drawing.handler.SelectionHandler of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingPane;
import com.tf.drawing.HitInfo;
import com.tf.drawing.ShapeSelection;

import java.awt.event.MouseEvent;

/**
 * Selects shapes with the mouse: a press on a shape selects it (shift toggles it), a press on
 * nothing clears the selection; the edit handler picked for the hit then takes the drag.
 */
public class SelectionHandler extends SelectHandler {
  protected EditHandler activeHandler;
  /** What the last press hit. */
  protected HitInfo lastHit;
  private boolean active = true;

  public SelectionHandler(DialogCallback callback) {
    super(callback);
  }

  /** A shape just inserted (type 4) that this handler was made to select, or null. */
  DrawingObject inserted;

  /** A handler with the given shape selected; type 4 says the shape was just inserted. */
  public SelectionHandler(DialogCallback callback, DrawingObject shape, int type) {
    super(callback);
    select(shape);
    if (type == 4) inserted = shape;
  }

  public DialogCallback getEditor() {
    return callback;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  /** Whether the last press hit a shape (its interaction is the drawing's, not the caret's); a press on a shape's text (18) is the caret's. */
  boolean isOnShape() {
    return lastHit != null && lastHit.getType() >= 0 && lastHit.getType() != 18;
  }

  public boolean hasSelection() {
    return getSelection().getCount() > 0;
  }

  public void clearSelection() {
    ShapeSelection s = getSelection();
    for (int i = 0; i < s.getCount(); i++) s.getShape(i).setSelected(false);
  }

  public void select(DrawingObject shape) {
    clearSelection();
    shape.setSelected(true);
  }

  public void toggleSelection(DrawingObject shape) {
    shape.setSelected(!shape.isSelected());
  }

  /** A shape hit is moved by a drag handler; other hits get no handler. */
  protected void dispatch(DialogCallback callback, HitInfo hit) {
    activeHandler = hit.getType() >= 0 ? new DragHandler(callback) : null;
    if (activeHandler != null) activeHandler.setHitInfo(hit);
  }

  public void mousePressed(MouseEvent e) {
    DrawingPane pane = active && callback != null ? callback.getDrawingPane() : null;
    HitInfo hit = pane != null ? pane.hitTest(e) : null;
    if (hit == null) return;
    lastHit = hit;
    DrawingObject shape = hit.getFrame() != null ? hit.getFrame().getShape() : null;
    if (shape == null) clearSelection();
    else if (e.isShiftDown()) toggleSelection(shape);
    else if (!shape.isSelected()) select(shape);
    dispatch(callback, hit);
  }

  public void mouseDragged(MouseEvent e) {
    if (activeHandler != null) activeHandler.mouseDragged(e);
  }

  public void mouseReleased(MouseEvent e) {
    if (activeHandler != null) activeHandler.mouseReleased(e);
    activeHandler = null;
  }

  public void reset() {
    super.reset();
    activeHandler = null;
  }
}
