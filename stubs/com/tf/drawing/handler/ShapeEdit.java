// Stand-in for com.tf.drawing.handler.ShapeEdit of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingObject;

import javax.swing.undo.AbstractUndoableEdit;

/** The undoable insertion (type 4) or removal of a shape in its parent group. */
public class ShapeEdit extends AbstractUndoableEdit {
  public static final int INSERT = 4;
  private final DrawingObject shape;
  private final DrawingContainer parent;
  private final int index;
  private final int type;

  public ShapeEdit(Object source, DrawingObject shape, int type) {
    this.shape = shape;
    this.type = type;
    this.parent = shape.getParent() instanceof DrawingContainer ? (DrawingContainer) shape.getParent() : null;
    this.index = parent != null ? parent.getChildren().indexOf(shape) : -1;
  }

  public void undo() {
    super.undo();
    if (type == INSERT) remove();
    else insert();
  }

  public void redo() {
    super.redo();
    if (type == INSERT) insert();
    else remove();
  }

  private void insert() {
    if (parent == null) return;
    parent.getChildren().add(Math.min(Math.max(index, 0), parent.getChildCount()), shape);
    shape.setParent(parent);
  }

  private void remove() {
    if (parent != null) parent.removeChild(shape);
  }
}
