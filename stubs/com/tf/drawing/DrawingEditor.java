// Stand-in for com.tf.drawing.DrawingEditor of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import com.tf.drawing.undo.UndoRecorder;

import java.util.List;
import javax.swing.undo.UndoableEditSupport;

/** An editor that draws shapes: its document and the edits and handlers of its drawing tools. */
public interface DrawingEditor extends DialogCallback {
  /** The drawing's document; a host whose own document is another (an editor's) returns that. */
  @SuppressWarnings("unchecked")
  default <T> T getDocument() {
    return (T) (getDrawingModel() != null ? getDrawingModel().getDocument() : null);
  }

  default UndoableEditSupport getEditSupport() {
    return getUndoManager() != null ? getUndoManager().getEditSupport() : new UndoableEditSupport();
  }

  default UndoRecorder getUndoRecorder() {
    return getUndoManager();
  }

  default List getHandlers() {
    return getHandlerManager() != null ? getHandlerManager().getHandlers() : new java.util.ArrayList();
  }
}
