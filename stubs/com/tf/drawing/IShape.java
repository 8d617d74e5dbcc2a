// Stand-in for com.tf.drawing.IShape of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import com.tf.common.imageutil.ImageData;

/** A shape as the exporters see it, with its picture data. */
public interface IShape extends DrawingObject {
  default PictureFormat getPictureInfo() {
    return getImageFormat();
  }

  /** The picture of the shape from its model's image store, or null. */
  default ImageData getImageData() {
    PictureFormat f = getPictureFormat();
    DrawingModel m = getModel();
    return f != null && m != null ? m.getDrawingGroup().getImageStore().getImage(f.getImageIndex()) : null;
  }
}
