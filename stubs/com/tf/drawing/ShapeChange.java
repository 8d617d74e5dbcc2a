// Stand-in for com.tf.drawing.ShapeChange of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

public class ShapeChange {
  private int type;

  private IShapeList shapeList;

  private Object shape;

  private Object index;

  public Object getIndex() {
    return index;
  }

  public Object getShape() {
    return shape;
  }

  public IShapeList getShapeList() {
    return shapeList;
  }

  public int getType() {
    return type;
  }
}
