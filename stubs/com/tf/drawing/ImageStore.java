// Stand-in for com.tf.drawing.ImageStore of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import com.tf.common.imageutil.ImageData;

/** Keeps the images of a drawing under integer keys. */
public interface ImageStore {
  int addImage(ImageData image);

  ImageData getImage(int index);
}
