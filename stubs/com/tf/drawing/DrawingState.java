// Stand-in for com.tf.drawing.DrawingState of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

public class DrawingState {
  private int type;

  public ShapeState getShapeState(DrawingObject a0) {
    return null;
  }

  public int getType() {
    return type;
  }
}
