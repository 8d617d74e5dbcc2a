// Stand-in for com.tf.drawing.undo.UndoRecorder of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.undo;

import javax.swing.undo.CompoundEdit;

/** Records atomic groups of drawing edits; after commit the group is kept for the document, which takes it once. */
public class UndoRecorder extends UndoManager {
  private CompoundEdit committed;

  public void beginAtomic() {
    beginEdit();
  }

  public void endAtomic() {
    endEdit();
  }

  public void commit() {
    committed = super.getCompoundEdit();
    postEdit();
  }

  /** The group being recorded, else the one last committed, which is handed on once. */
  public CompoundEdit getCompoundEdit() {
    CompoundEdit e = super.getCompoundEdit();
    if (e == null) {
      e = committed;
      committed = null;
    }
    return e;
  }
}
