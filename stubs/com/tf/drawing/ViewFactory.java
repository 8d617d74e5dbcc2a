// Stand-in for com.tf.drawing.ViewFactory of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** Makes the views of shapes. */
public interface ViewFactory {
  ShapeView createView(DrawingObject shape);

  default <T> T getRootView(DrawingHost host) {
    return null;
  }
}
