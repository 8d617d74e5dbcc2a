// Stand-in for com.tf.drawing.handler.EditHandler of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.HitInfo;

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

  /** What the press that started this handler hit. */
  public void setHitInfo(HitInfo hit) {
    hitInfo = hit;
  }

  /** Ends the interaction with the given release. */
  public void finish(MouseEvent e) {
    mouseReleased(e);
  }
}
