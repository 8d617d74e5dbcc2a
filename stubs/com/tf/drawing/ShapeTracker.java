// Stand-in for com.tf.drawing.ShapeTracker of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** Follows a shape being drawn: the model it goes into and its current anchor rectangle. */
public class ShapeTracker {
  private final DrawingModel model;
  private Object anchor;

  public ShapeTracker(DrawingModel model) {
    this.model = model;
  }

  public DrawingModel getModel() {
    return model;
  }

  public Object getAnchor() {
    return anchor;
  }

  public void setAnchor(Object anchor) {
    this.anchor = anchor;
  }
}
