// Stand-in for com.tf.common.imageutil.ImageData of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.imageutil;

/** The encoded bytes of a picture and its type code. */
public class ImageData implements IImage {
  private final byte[] data;
  private final int type;

  public ImageData(byte[] data, int type) {
    this.data = data;
    this.type = type;
  }

  public byte[] getData() {
    return data;
  }

  public int getType() {
    return type;
  }

  /** Nothing to let go of: the bytes stay readable, as stores such as the picture table keep the same object after a caller disposes it. */
  public void dispose() {
  }
}
