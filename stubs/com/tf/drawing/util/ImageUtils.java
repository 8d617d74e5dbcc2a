// Stand-in for com.tf.drawing.util.ImageUtils of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.util;

import com.tf.common.imageutil.ImageData;

import java.awt.Dimension;

/** Picture sizes. */
public class ImageUtils {
  public static Dimension getImageSize(ImageData image) {
    return PictureUtil.getImageSize(image);
  }
}
