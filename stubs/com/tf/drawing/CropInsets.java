// Stand-in for com.tf.drawing.CropInsets of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** A picture crop in 1/65536 of the picture size per edge, as dialogs show it. */
public class CropInsets {
  private final CropInfo crop;

  public CropInsets(CropInfo crop) {
    this.crop = crop;
  }

  public int getLeft() {
    return (int) Math.round(crop.getLeft() * 65536);
  }

  public int getTop() {
    return (int) Math.round(crop.getTop() * 65536);
  }

  public int getRight() {
    return (int) Math.round(crop.getRight() * 65536);
  }

  public int getBottom() {
    return (int) Math.round(crop.getBottom() * 65536);
  }
}
