// Stand-in for com.tf.drawing.PictureFormat of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** The picture of a picture shape: image index in the image store, crop and colour corrections. */
public class PictureFormat extends PictureObject {
  private int imageIndex;
  private boolean modified;
  private PictureCrop crop;
  private double brightness, contrast = 1.0, gamma = 1.0;

  public int getImageIndex() {
    return imageIndex;
  }

  public void setImageIndex(int index) {
    this.imageIndex = index;
  }

  public PictureObject getPicture() {
    PictureObject p = new PictureObject();
    p.setImageIndex(imageIndex);
    return p;
  }

  public int getBlipId() {
    return imageIndex;
  }

  public int getImageId() {
    return imageIndex;
  }

  public void setCrop(PictureCrop crop) {
    this.crop = crop;
  }

  public CropBounds getCrop() {
    return new CropBounds(crop);
  }

  public CropInsets getCropInsets() {
    return new CropInsets(new CropInfo(crop));
  }

  public double getBrightness() {
    return brightness;
  }

  public double getContrast() {
    return contrast;
  }

  public double getGamma() {
    return gamma;
  }

  public void setModified(boolean modified) {
    this.modified = modified;
  }
}
