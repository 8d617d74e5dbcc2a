// Stand-in for com.tf.drawing.DrawingSelection of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

public class DrawingSelection {
  private int selectionType;

  private Object selectedShapes;

  public Object getSelectedShapes() {
    return selectedShapes;
  }

  public int getSelectionType() {
    return selectionType;
  }
}
