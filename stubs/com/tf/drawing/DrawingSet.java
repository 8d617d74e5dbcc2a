// Stand-in for com.tf.drawing.DrawingSet of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** A document's drawings: its shape containers (0 the body, 1 headers and footers) and their pictures. */
public class DrawingSet {
  private final BlipStore blipStore;
  private final DrawingContainer[] containers;

  public DrawingSet(BlipStore blipStore, DrawingContainer... containers) {
    this.blipStore = blipStore;
    this.containers = containers;
  }

  public BlipStore getBlipStore() {
    return blipStore;
  }

  public DrawingContainer getContainer(int a0) {
    return containers[a0];
  }
}
