// Stand-in for com.tf.drawing.DrawingHost of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import com.tf.drawing.handler.HandlerManager;
import com.tf.drawing.undo.UndoSupport;

/** An editor component that hosts drawing: it owns the handler manager that takes its mouse input. */
public interface DrawingHost extends DrawingEditor {
  HandlerManager getDrawingHandler();

  default HandlerManager getNotifier() {
    return getDrawingHandler();
  }

  /** The undo context of the host's drawing edits: its undo manager, where that is one. */
  default UndoSupport getUndoSupport() {
    return getUndoManager() instanceof UndoSupport ? (UndoSupport) getUndoManager() : null;
  }
}
