// Stand-in for com.tf.drawing.PositionProperty of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** A shape's position and whether it is specified and enabled; snapshots are kept for undo. */
public class PositionProperty implements Cloneable {
  private boolean specified, enabled;
  private int x, y;

  public PositionProperty(boolean enabled) {
    this.enabled = enabled;
  }

  public int getX() {
    return x;
  }

  public void setX(int x) {
    this.x = x;
  }

  public int getY() {
    return y;
  }

  public void setY(int y) {
    this.y = y;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setSpecified(boolean specified) {
    this.specified = specified;
  }

  public Object snapshot() {
    try {
      return clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalError(e);
    }
  }
}
