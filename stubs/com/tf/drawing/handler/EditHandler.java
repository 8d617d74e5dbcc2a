// Stand-in for com.tf.drawing.handler.EditHandler of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.DrawingHost;
import com.tf.drawing.HitInfo;
import com.tf.drawing.ShapeSelection;
import com.tf.drawing.action.DrawingAction;

import java.awt.event.MouseEvent;

/** A handler that edits shapes. */
public class EditHandler extends InteractionHandler {
  protected HitInfo hitInfo;

  public EditHandler() {
  }

  public EditHandler(DialogCallback callback) {
    super(callback);
  }

  public void setEditor(DialogCallback callback) {
    setDialogCallback(callback);
  }

  /** What the press that started this handler hit; the interaction starts with that press. */
  public void setHitInfo(HitInfo hit) {
    hitInfo = hit;
    if (hit != null && hit.getEvent() != null) mousePressed(hit.getEvent());
  }

  /** The part of the shape the press hit (9 its body, 15/16 a resize handle, 10.. an adjust handle), or -1. */
  public int getHandleType() {
    return hitInfo != null ? hitInfo.getType() : -1;
  }

  /**
   * Ends the interaction with the given release, a change of the shapes recorded for undo; the
   * host hears of the shapes it changed (2).
   */
  public void finish(MouseEvent e) {
    boolean changed = isInteracting() && duplicates != null;
    ShapeSelection shapes = getSelection();
    if (changed && callback.getDrawing() != null) {
      DrawingAction.record(callback, callback.getDrawing().getShapeList(), () -> mouseReleased(e));
    } else {
      mouseReleased(e);
    }
    DrawingHost host = getHost();
    if (changed && host != null && host.getDrawingHandler() != null) host.getDrawingHandler().fireAction(2, shapes);
  }
}
