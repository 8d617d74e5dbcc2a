// Stand-in for com.tf.drawing.CropBounds of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** The crop of a picture format as the picture's edges: right and bottom are the far edges' places (1 uncropped). */
public class CropBounds extends CropInfo {
  public CropBounds(PictureCrop crop) {
    super(crop);
  }

  public double getRight() {
    return 1 - crop.right;
  }

  public double getBottom() {
    return 1 - crop.bottom;
  }
}
