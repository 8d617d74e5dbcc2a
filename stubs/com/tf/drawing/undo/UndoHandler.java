// Stand-in for com.tf.drawing.undo.UndoHandler of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.undo;

/** Gathers the edits of one drawing operation and records them when it fires. */
public class UndoHandler extends UndoManager {
  public void fireEdit() {
    postEdit();
  }
}
