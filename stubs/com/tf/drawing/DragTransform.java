// Stand-in for com.tf.drawing.DragTransform of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

public class DragTransform {
  private Object startY;

  private Object startX;

  private Object endY;

  private Object endX;

  public java.awt.Rectangle apply(java.awt.Rectangle a0) {
    return null;
  }

  public Object getEndX() {
    return endX;
  }

  public Object getEndY() {
    return endY;
  }

  public Object getStartX() {
    return startX;
  }

  public Object getStartY() {
    return startY;
  }
}
