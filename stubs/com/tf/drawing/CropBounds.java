// Stand-in for com.tf.drawing.CropBounds of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** The crop of a picture format. */
public class CropBounds extends CropInfo {
  public CropBounds(PictureCrop crop) {
    super(crop);
  }
}
