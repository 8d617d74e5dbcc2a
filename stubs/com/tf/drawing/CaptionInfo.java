// Stand-in for com.tf.drawing.CaptionInfo of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

public class CaptionInfo {
  private int marginY;

  private int marginX;

  private double captionY;

  private int captionX;

  private double captionWidth;

  private String captionText;

  private int captionHeight;

  private int captionFlags;

  private String altText;

  public String getAltText() {
    return altText;
  }

  public int getCaptionFlags() {
    return captionFlags;
  }

  public int getCaptionHeight() {
    return captionHeight;
  }

  public String getCaptionText() {
    return captionText;
  }

  public double getCaptionWidth() {
    return captionWidth;
  }

  public int getCaptionX() {
    return captionX;
  }

  public double getCaptionY() {
    return captionY;
  }

  public int getMarginX() {
    return marginX;
  }

  public int getMarginY() {
    return marginY;
  }
}
