// Stand-in for com.tf.drawing.ShapeChange of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

public class ShapeChange {
  private int type;

  private IShapeList shapeList;

  private DrawingObject shape;

  private int index;

  public int getIndex() {
    return index;
  }

  public DrawingObject getShape() {
    return shape;
  }

  public IShapeList getShapeList() {
    return shapeList;
  }

  public int getType() {
    return type;
  }
}
