// Stand-in for com.tf.drawing.DrawingSet of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

public class DrawingSet {
  private BlipStore blipStore;

  public BlipStore getBlipStore() {
    return blipStore;
  }

  public DrawingContainer getContainer(int a0) {
    return null;
  }
}
