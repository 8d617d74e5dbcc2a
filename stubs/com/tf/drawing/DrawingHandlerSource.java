// Stand-in for com.tf.drawing.DrawingHandlerSource of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

public class DrawingHandlerSource {
  public DrawingHandler getHandler(int a0) {
    return null;
  }
}
