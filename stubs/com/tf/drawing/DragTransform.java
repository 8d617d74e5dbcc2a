// Stand-in for com.tf.drawing.DragTransform of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** A drag from a start point to an end point, applied to the rectangle it moves. */
public class DragTransform {
  private int startY;

  private int startX;

  private int endY;

  private int endX;

  public java.awt.Rectangle apply(java.awt.Rectangle a0) {
    java.awt.Rectangle r = new java.awt.Rectangle(a0);
    r.translate(endX - startX, endY - startY);
    return r;
  }

  public int getEndX() {
    return endX;
  }

  public int getEndY() {
    return endY;
  }

  public int getStartX() {
    return startX;
  }

  public int getStartY() {
    return startY;
  }
}
