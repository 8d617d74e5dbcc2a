// Stand-in for com.tf.drawing.MarginBounds of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.awt.Insets;

/** The internal margin of a shape's text. */
public class MarginBounds {
  private Insets insets = new Insets(0, 0, 0, 0);

  public Insets getInsets() {
    return (Insets) insets.clone();
  }

  public void setInsets(Insets insets) {
    this.insets = (Insets) insets.clone();
  }
}
