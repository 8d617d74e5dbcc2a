// Stand-in for com.tf.drawing.DrawingState of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** The state of a drawing host: 0 selecting shapes, 1 a shape tool armed. */
public class DrawingState {
  private final int type;

  public DrawingState(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }

  public ShapeState getShapeState(DrawingObject shape) {
    return new ShapeState(shape);
  }
}
