// Stand-in for com.tf.drawing.Drawing of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** A drawing: its top-level shapes in z-order and the counter that hands out shape ids. */
public class Drawing {
  protected final ShapeList shapes;
  protected long lastShapeId = 1024;

  public Drawing() {
    this(new ShapeList());
  }

  public Drawing(ShapeList shapes) {
    this.shapes = shapes;
  }

  public ShapeList getShapeList() {
    return shapes;
  }

  public ShapeList getShapes() {
    return shapes;
  }

  public long getShapeId() {
    return lastShapeId;
  }

  public void incrementShapeId() {
    lastShapeId++;
  }
}
