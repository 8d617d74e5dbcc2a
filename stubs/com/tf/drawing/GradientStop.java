// Stand-in for com.tf.drawing.GradientStop of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

public class GradientStop {
  private int position;

  private MsoColor color;

  public MsoColor getColor() {
    return color;
  }

  public int getPosition() {
    return position;
  }
}
