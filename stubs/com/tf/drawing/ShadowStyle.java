// Stand-in for com.tf.drawing.ShadowStyle of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

public class ShadowStyle {
  private double scaleY;

  private double scaleX;

  private double offsetY;

  private double offsetX;

  public double getOffsetX() {
    return offsetX;
  }

  public double getOffsetY() {
    return offsetY;
  }

  public double getScaleX() {
    return scaleX;
  }

  public double getScaleY() {
    return scaleY;
  }
}
