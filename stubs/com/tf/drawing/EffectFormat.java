// Stand-in for com.tf.drawing.EffectFormat of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

public class EffectFormat {
  private boolean modified;

  public EffectFormat(boolean a0) {
  }

  public void setModified(boolean a0) {
    this.modified = a0;
  }
}
