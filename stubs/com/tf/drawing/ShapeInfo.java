// Stand-in for com.tf.drawing.ShapeInfo of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** What a view needs to know of a shape; every DrawingObject is one. */
public interface ShapeInfo {
  Object ROTATABLE = new PropertyKey("rotatable");

  ShapeContent getBounds();

  ShapeContent getClientBounds();

  ShapeContainer getContainer();

  ShapeContent getContent();

  long getShapeId();

  int getShapeType();

  boolean hasText();

  boolean isGrouped();

  Object getProperty(Object key);
  void setProperty(Object key, Object value);
}
