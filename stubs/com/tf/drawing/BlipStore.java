// Stand-in for com.tf.drawing.BlipStore of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** The pictures of a drawing set. */
public abstract class BlipStore {
  public abstract int size();

  /** How many pictures it holds. */
  public int count() {
    return size();
  }
}
