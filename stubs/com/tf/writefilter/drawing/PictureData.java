// Stand-in for com.tf.writefilter.drawing.PictureData of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.drawing;

import com.tf.common.imageutil.ImageData;

/** The image data of a picture shape as a filter read it from a document. */
public class PictureData extends ImageData {
  public PictureData(byte[] data, int type) {
    super(data, type);
  }
}
