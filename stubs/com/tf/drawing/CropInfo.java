// Stand-in for com.tf.drawing.CropInfo of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** Crop fractions of a picture's edges. */
public class CropInfo {
  protected final PictureCrop crop;

  public CropInfo(PictureCrop crop) {
    this.crop = crop != null ? crop : new PictureCrop();
  }

  public double getLeft() {
    return crop.left;
  }

  public double getTop() {
    return crop.top;
  }

  public double getRight() {
    return crop.right;
  }

  public double getBottom() {
    return crop.bottom;
  }
}
