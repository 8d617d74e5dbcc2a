// Stand-in for com.tf.drawing.PictureProperties of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** The picture settings a new picture shape is given: image index and crop. */
public class PictureProperties {
  private int imageIndex;
  private PictureCrop crop;

  public int getImageIndex() {
    return imageIndex;
  }

  public void setImageIndex(int index) {
    this.imageIndex = index;
  }

  public PictureCrop getCrop() {
    return crop;
  }

  public void setCrop(PictureCrop crop) {
    this.crop = crop;
  }
}
