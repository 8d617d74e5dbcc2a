// Stand-in for com.tf.common.imageutil.ImageInfo of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.imageutil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** A picture with its size in pixels, read with ImageIO (0 when ImageIO cannot read it). */
public class ImageInfo extends ImageData {
  private float width = -1, height;

  public ImageInfo(byte[] data, int type) {
    super(data, type);
  }

  public float getWidth() {
    measure();
    return width;
  }

  public float getHeight() {
    measure();
    return height;
  }

  private void measure() {
    if (width >= 0) return;
    width = 0;
    try {
      BufferedImage image = ImageIO.read(new ByteArrayInputStream(getData()));
      if (image != null) {
        width = image.getWidth();
        height = image.getHeight();
      }
    } catch (IOException e) {
      // not a format ImageIO reads
    }
  }
}
