// Stand-in for com.tf.drawing.handler.ShapeHandler of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

import com.tf.drawing.DrawingObject;

/** A shape registered with a host's handlers by its owner, on a layer. */
public class ShapeHandler {
  private final Object owner;
  private final DrawingObject shape;
  private final int layer;

  public ShapeHandler(Object owner, DrawingObject shape, int layer) {
    this.owner = owner;
    this.shape = shape;
    this.layer = layer;
  }

  public DrawingObject getShape() {
    return shape;
  }

  public int getLayer() {
    return layer;
  }
}
