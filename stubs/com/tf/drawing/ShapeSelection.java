// Stand-in for com.tf.drawing.ShapeSelection of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** A set of selected shapes, in list order. */
public class ShapeSelection extends ShapeGroup {
  public void add(DrawingObject shape) {
    items.add(shape);
  }

  public DrawingObject getShape(int i) {
    return (DrawingObject) items.get(i);
  }

  public int indexOf(DrawingObject shape) {
    return items.indexOf(shape);
  }
}
