// Stand-in for com.tf.drawing.GroupShapeView of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** A kind of shape view. */
public interface GroupShapeView extends ShapeView {

  /** The view of a shape inside this group, or null. */
  default ShapeView findChildView(ShapeInfo shape) {
    return null;
  }
}
