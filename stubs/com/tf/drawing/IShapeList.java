// Stand-in for com.tf.drawing.IShapeList of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** The ordered (z-order) shape list of a page or group; implemented by ShapeList. */
public interface IShapeList {
  void add(DrawingObject shape);

  void add(int index, DrawingObject shape);

  void addShapeListListener(ShapeListListener l);

  DrawingObject get(int i);

  int getCount();

  ShapeList getSelection();

  DrawingObject getShape(int i);

  DrawingObject getShapeAt(int i);

  int getShapeCount();

  ShapeList getZOrder();

  int indexOf(DrawingObject shape);

  void insert(int index, DrawingObject shape);

  void insertShape(int index, DrawingObject shape);

  void remove(DrawingObject shape);

  void removeAt(int index);

  void removeShape(DrawingObject shape);

  void removeShapeAt(int index);

  void set(int index, DrawingObject shape);

  void setShape(int index, DrawingObject shape);

  void setShapeAt(int index, DrawingObject shape);

  int size();

  ShapeList subList(int from, int to);
}
