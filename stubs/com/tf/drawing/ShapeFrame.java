// Stand-in for com.tf.drawing.ShapeFrame of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** A shape as placed on a pane. */
public class ShapeFrame implements ShapeEffect {
  private final DrawingObject shape;
  private final DrawingPane parent;

  public ShapeFrame(DrawingObject shape, DrawingPane parent) {
    this.shape = shape;
    this.parent = parent;
  }

  public DrawingObject getShape() {
    return shape;
  }

  public DrawingPane getParent() {
    return parent;
  }
}
