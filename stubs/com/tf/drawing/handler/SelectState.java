// Stand-in for com.tf.drawing.handler.SelectState of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

import com.tf.drawing.DrawingObject;

/** The editor state "a shape is selected", with the kind of selection. */
public class SelectState {
  private final Object editor;
  private final DrawingObject shape;
  private final int kind;

  public SelectState(Object editor, DrawingObject shape, int kind) {
    this.editor = editor;
    this.shape = shape;
    this.kind = kind;
    shape.setSelected(true);
  }

  public DrawingObject getShape() {
    return shape;
  }

  public int getKind() {
    return kind;
  }
}
