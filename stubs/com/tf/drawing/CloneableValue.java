// Stand-in for com.tf.drawing.CloneableValue of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** A value kept with a shape (its text box content) that can be copied and shown as a view. */
public interface CloneableValue extends ShapeView, Cloneable {
  Object clone();

  /** A shape's text is edited in the document, never inside the holder. */
  default boolean isEditing() {
    return false;
  }

  default void stopEditing(boolean commit) {
  }

  /** The text insets of the content. */
  default java.awt.Insets getInsets() {
    DrawingObject s = getDrawingObject();
    return s != null ? s.getTextFormat().getInsets() : new java.awt.Insets(0, 0, 0, 0);
  }
}
