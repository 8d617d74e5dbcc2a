// Stand-in for com.tf.drawing.ShapeState of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** The edit state of one shape: the text editor open on its text, if any. */
public class ShapeState {
  private final DrawingObject shape;

  public ShapeState(DrawingObject shape) {
    this.shape = shape;
  }

  /** The element holder of the shape's text box, which the text is edited in; null if none. */
  public CloneableValue getTextEditor() {
    return shape != null ? shape.getTextBox() : null;
  }
}
