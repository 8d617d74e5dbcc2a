// Stand-in for com.tf.drawing.undo.DrawingUndoManager of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.undo;

import javax.swing.undo.UndoableEdit;
import javax.swing.undo.UndoableEditSupport;

/** The undo manager of a drawing host. Edits posted to its edit support are recorded here. */
public class DrawingUndoManager extends UndoRecorder {
  private final UndoableEditSupport support = new UndoableEditSupport(this);

  public DrawingUndoManager() {
    support.addUndoableEditListener(e -> addEdit(e.getEdit()));
  }

  public UndoableEditSupport getEditSupport() {
    return support;
  }

  public void addEdit(Object edit) {
    addEdit((UndoableEdit) edit);
  }

  public void beginGroup() {
    beginEdit();
  }

  public void endGroup() {
    endEdit();
  }

  public void begin() {
    beginEdit();
  }

  public void end() {
    endEdit();
  }

  public void flush() {
    commit();
  }
}
