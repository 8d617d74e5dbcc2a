// Stand-in for com.tf.drawing.ShapeEffect of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** A shape view with an effect (shadow, glow) that tells a listener when it changes. */
public interface ShapeEffect extends ShapeView {
  default void setEffectListener(ShapeListener l) {
  }
}
