// Stand-in for com.tf.drawing.PictureObject of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** The image a picture shape shows, by its index in the image store. */
public class PictureObject {
  private int imageIndex;

  public int getImageIndex() {
    return imageIndex;
  }

  public void setImageIndex(int index) {
    this.imageIndex = index;
  }
}
