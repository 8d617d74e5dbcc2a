// Stand-in for com.tf.drawing.DrawingContext of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

public interface DrawingContext {
  default ImageStore getImageCache() {
    return null;
  }

  default ImageStore getImageManager() {
    return getImageCache();
  }
}
