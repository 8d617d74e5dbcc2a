// Stand-in for com.tf.drawing.handler.DrawingChangeEvent of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

import java.util.EventObject;

/** A change made to the shapes of a drawing (type 3: order). */
public class DrawingChangeEvent extends EventObject {
  private final Object target;
  private final Object shapes;
  private final int type;

  public DrawingChangeEvent(Object source, Object target, Object shapes, int type) {
    super(source);
    this.target = target;
    this.shapes = shapes;
    this.type = type;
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
