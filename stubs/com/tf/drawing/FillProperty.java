// Stand-in for com.tf.drawing.FillProperty of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** Whether a shape's Fill is specified and enabled; snapshots are kept for undo. */
public class FillProperty implements Cloneable {
  private boolean specified, enabled;

  boolean isEnabled() {
    return enabled;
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
