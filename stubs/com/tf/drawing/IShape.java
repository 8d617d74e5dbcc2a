// Stand-in for com.tf.drawing.IShape of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

public class IShape {
  private int shapeType;

  private Object pictureInfo;

  private com.tf.common.imageutil.ImageData imageData;

  public com.tf.common.imageutil.ImageData getImageData() {
    return imageData;
  }

  public Object getPictureInfo() {
    return pictureInfo;
  }

  public Object getProperty(Object a0) {
    return null;
  }

  public int getShapeType() {
    return shapeType;
  }
}
