// Stand-in for com.tf.drawing.IShape of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import com.tf.common.imageutil.ImageData;

/** A shape as the exporters see it, with its picture data. */
public interface IShape extends DrawingObject {
  default PictureFormat getPictureInfo() {
    return getImageFormat();
  }

  /** The picture of the shape from its model's image store (a shape read from a file: its group's), or null. */
  default ImageData getImageData() {
    PictureFormat f = getPictureFormat();
    DrawingGroup g = getModel() != null ? getModel().getDrawingGroup() : getParent() instanceof DrawingGroup ? (DrawingGroup) getParent() : null;
    return f != null && g != null ? g.getImageStore().getImage(f.getImageIndex()) : null;
  }
}
