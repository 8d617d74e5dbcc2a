// Stand-in for com.tf.writefilter.drawing.IntegerProperty of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.drawing;

/** A shape property holding a whole number. */
public class IntegerProperty {
  private final int value;

  public IntegerProperty(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
