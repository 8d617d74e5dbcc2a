// Stand-in for com.tf.drawing.ShapeIdSupplier of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** Hands out consecutive shape ids. */
public class ShapeIdSupplier {
  private long currentId;

  public ShapeIdSupplier(long first) {
    currentId = first;
  }

  public long getCurrentId() {
    return currentId;
  }

  public void increment() {
    currentId++;
  }
}
