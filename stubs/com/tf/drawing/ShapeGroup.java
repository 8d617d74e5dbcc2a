// Stand-in for com.tf.drawing.ShapeGroup of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** A list of shapes handed to a host, e.g. the shapes a tool has just created. */
public class ShapeGroup extends SelectionModel {
  private boolean useDefaultFont = true;

  public ShapeController getShape(int i) {
    return (ShapeController) items.get(i);
  }

  public int getShapeCount() {
    return items.size();
  }

  public void setUseDefaultFont(boolean b) {
    useDefaultFont = b;
  }

  public boolean isUseDefaultFont() {
    return useDefaultFont;
  }
}
