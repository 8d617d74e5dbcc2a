// Stand-in for com.tf.drawing.TextFormat of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

public class TextFormat {
  private java.awt.Insets insets;

  public java.awt.Insets getInsets() {
    return insets;
  }
}
