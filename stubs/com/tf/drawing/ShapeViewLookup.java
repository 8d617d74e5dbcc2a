// Stand-in for com.tf.drawing.ShapeViewLookup of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** A kind of shape view. */
public interface ShapeViewLookup extends ShapeView {

  /** The view of the given shape among the views below this one, or null. */
  default ShapeView getShapeView(DrawingObject shape) {
    return null;
  }
}
