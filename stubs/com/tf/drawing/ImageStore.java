// Stand-in for com.tf.drawing.ImageStore of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import com.tf.common.imageutil.IImage;
import com.tf.common.imageutil.ImageData;
import com.tf.common.imageutil.ImageInfo;

/** Keeps the images of a drawing under integer keys. */
public interface ImageStore {
  int addImage(ImageData image);

  /** Stores a picture of another store; the pictures of stores are image data. */
  default int addImage(IImage image) {
    return addImage((ImageData) image);
  }

  default int addPicture(ImageData image) {
    return addImage(image);
  }

  ImageData getImage(int index);

  /** The stored image with its size in pixels, or null. */
  default ImageInfo getImageInfo(int index) {
    ImageData d = getImage(index);
    return d != null ? new ImageInfo(d.getData(), d.getType()) : null;
  }
}
