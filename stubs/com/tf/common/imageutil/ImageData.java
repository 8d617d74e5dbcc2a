// Stand-in for com.tf.common.imageutil.ImageData of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.imageutil;

/** The encoded bytes of a picture and its type code. */
public class ImageData implements IImage {
  private byte[] data;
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

  /** Lets go of the bytes. */
  public void dispose() {
    data = null;
  }
}
