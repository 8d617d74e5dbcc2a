// Stand-in for com.tf.drawing.ShapeState of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

public class ShapeState {
  private Object textEditor;

  public Object getTextEditor() {
    return textEditor;
  }
}
