// Stand-in for com.tf.common.imageutil.BlipImage of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.imageutil;

/** A picture as stored in a drawing's blip store. */
public class BlipImage extends ImageData {
  public BlipImage(byte[] data, int type) {
    super(data, type);
  }

  public byte[] getBytes() {
    return getData();
  }
}
