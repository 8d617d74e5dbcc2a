// Stand-in for com.tf.drawing.AutoShape of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** A preset auto shape of a given MSO shape type. */
public class AutoShape extends OutlinedShape {
  public AutoShape(int type) {
    super(type);
  }
}
