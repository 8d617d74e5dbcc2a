// Stand-in for com.tf.drawing.ShapeViewBase of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** A kind of shape view. */
public interface ShapeViewBase extends ShapeView {
}
