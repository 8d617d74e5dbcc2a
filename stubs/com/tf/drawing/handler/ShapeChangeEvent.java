// Stand-in for com.tf.drawing.handler.ShapeChangeEvent of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

import java.util.EventObject;

/** A change made to shapes (type 1: selection, 2: bounds, 4: inserted). */
public class ShapeChangeEvent extends EventObject {
  private final Object target;
  private final Object shapes;
  private final int type;

  public ShapeChangeEvent(Object source, Object target, Object shapes, int type) {
    super(source);
    this.target = target;
    this.shapes = shapes;
    this.type = type;
  }

  public ShapeChangeEvent(Object source, Object shape, int type) {
    this(source, shape, null, type);
  }
  public Object getTarget() {
    return target;
  }

  public Object getShapes() {
    return shapes;
  }

  public int getType() {
    return type;
  }
}
