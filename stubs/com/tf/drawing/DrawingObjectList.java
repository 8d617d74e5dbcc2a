// Stand-in for com.tf.drawing.DrawingObjectList of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** A read-only view of a list of shapes; implemented by ShapeList. */
public interface DrawingObjectList {
  DrawingObject get(int i);

  int indexOf(DrawingObject shape);

  int size();
}
