// Stand-in for com.tf.common.imageutil.LoadedImage of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.imageutil;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** A picture decoded with ImageIO from its bytes. */
public class LoadedImage extends DrawableImage {
  public LoadedImage(byte[] data, int type) throws IOException {
    super(ImageIO.read(new ByteArrayInputStream(data)));
    if (image == null) throw new IOException("ImageIO cannot read this picture (type " + type + ")");
  }
}
