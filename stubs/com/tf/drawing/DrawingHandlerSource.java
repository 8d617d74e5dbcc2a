// Stand-in for com.tf.drawing.DrawingHandlerSource of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** Hands out drawing handlers by index. */
public interface DrawingHandlerSource {
  /** This source has no handlers of its own. */
  default DrawingHandler getHandler(int index) {
    return null;
  }
}
