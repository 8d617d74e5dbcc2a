// Stand-in for com.tf.drawing.handler.HandlerActionEvent of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

import com.tf.drawing.ShapeGroup;

import java.util.EventObject;

/** What a handler did (type 4: created shapes) and the shapes concerned. */
public class HandlerActionEvent extends EventObject {
  private final int type;
  private final ShapeGroup shapes;

  public HandlerActionEvent(Object source, int type, ShapeGroup shapes) {
    super(source);
    this.type = type;
    this.shapes = shapes;
  }

  public int getType() {
    return type;
  }

  public ShapeGroup getShapes() {
    return shapes;
  }
}
