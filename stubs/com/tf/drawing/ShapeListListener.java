// Stand-in for com.tf.drawing.ShapeListListener of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** Hears of shapes removed from a shape list. */
public interface ShapeListListener {
  void onShapeDeleted(ShapeListEvent e);
}
