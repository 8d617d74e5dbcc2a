// Stand-in for com.tf.drawing.util.ImageUtil of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.util;

import com.tf.common.imageutil.ImageData;

import java.awt.Dimension;

/** Pictures coming from the clip-art gallery. */
public class ImageUtil {
  /** Clip-art image kinds use the picture format numbers of PictureUtil. */
  public static int getImageType(int type) {
    return type >= 0 && type <= 6 ? type : 0;
  }

  public static ImageData convert(ImageData image) {
    return PictureUtil.convertImage(image);
  }

  public static Dimension getSize(ImageData image) {
    return PictureUtil.getImageSize(image);
  }
}
