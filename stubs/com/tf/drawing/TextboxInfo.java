// Stand-in for com.tf.drawing.TextboxInfo of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** Text box settings: grow the shape to fit its text, and the next box of a linked chain. */
public class TextboxInfo {
  private int nextTextboxId;
  private boolean fitShapeToText;

  /** True while nothing differs from a plain text box. */
  public boolean isDefault() {
    return !fitShapeToText && nextTextboxId == 0;
  }

  public void setFitShapeToText(boolean b) {
    this.fitShapeToText = b;
  }

  public void setNextTextboxId(int id) {
    this.nextTextboxId = id;
  }
}
