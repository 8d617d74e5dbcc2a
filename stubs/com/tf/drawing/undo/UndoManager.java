// Stand-in for com.tf.drawing.undo.UndoManager of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.undo;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/**
 * Undo of drawing edits. Edits made between beginEdit and the matching endEdit (they nest) are
 * gathered into one compound edit; postEdit records the last such compound edit.
 */
public class UndoManager extends javax.swing.undo.UndoManager {
  /** The compound edit open between beginEdit and endEdit, and how deep they nest. */
  protected CompoundEdit compoundEdit;
  private CompoundEdit last;
  protected int updateLevel;

  public synchronized boolean addEdit(UndoableEdit edit) {
    if (compoundEdit != null) return compoundEdit.addEdit(edit);
    return super.addEdit(edit);
  }

  public void beginEdit() {
    if (updateLevel++ == 0) compoundEdit = new CompoundEdit();
  }

  public void endEdit() {
    if (updateLevel == 0 || --updateLevel > 0) return;
    compoundEdit.end();
    last = compoundEdit;
    compoundEdit = null;
  }

  public void beginCompoundEdit() {
    beginEdit();
  }

  public void endCompoundEdit() {
    endEdit();
  }

  /** Records the last finished compound edit, once, if it holds any edit. */
  public void postEdit() {
    if (last != null && last.isSignificant()) super.addEdit(last);
    last = null;
  }

  /** The last finished compound edit not yet posted, or null. */
  public CompoundEdit getCompoundEdit() {
    return last;
  }
}
