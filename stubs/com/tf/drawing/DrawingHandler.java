// Stand-in for com.tf.drawing.DrawingHandler of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** A source of shapes that can be looked up by id. */
public interface DrawingHandler {
  DrawingObject findObject(int id);

  DrawingDocument getDocument();
}
