// Stand-in for com.tf.drawing.PictureCrop of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** The crop of a picture, each edge a fraction of the picture size (VML croptop etc.). */
public class PictureCrop {
  double left, top, right, bottom;

  private static double value(Object v) {
    return v instanceof Number ? ((Number) v).doubleValue() : 0.0;
  }

  public void setLeft(Object v) {
    left = value(v);
  }

  public void setTop(Object v) {
    top = value(v);
  }

  public void setRight(Object v) {
    right = value(v);
  }

  public void setBottom(Object v) {
    bottom = value(v);
  }

  public void setCropLeft(Object v) {
    setLeft(v);
  }

  public void setCropTop(Object v) {
    setTop(v);
  }

  public void setCropRight(Object v) {
    setRight(v);
  }

  public void setCropBottom(Object v) {
    setBottom(v);
  }
}
