// Stand-in for com.tf.drawing.PropertyKey of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** A named key into a shape's property map. */
public class PropertyKey {
  private final String name;

  public PropertyKey(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
