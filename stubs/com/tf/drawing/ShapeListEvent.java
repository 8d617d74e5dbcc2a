// Stand-in for com.tf.drawing.ShapeListEvent of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.util.EventObject;

/** A change of a shape list; type 0 is an addition, 1 a removal. */
public class ShapeListEvent extends EventObject {
  static final int ADDED = 0, REMOVED = 1;
  private final ShapeInfo shape;
  private final int type;

  public ShapeListEvent(Object source, ShapeInfo shape, int type) {
    super(source);
    this.shape = shape;
    this.type = type;
  }

  public ShapeInfo getShape() {
    return shape;
  }

  public int getType() {
    return type;
  }
}
