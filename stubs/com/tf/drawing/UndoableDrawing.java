// Stand-in for com.tf.drawing.UndoableDrawing of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import com.tf.drawing.undo.UndoHandler;

/** A drawing document whose changes can be undone. */
public interface UndoableDrawing {
  UndoHandler getUndoHandler();
}
