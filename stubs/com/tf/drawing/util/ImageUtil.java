// Stand-in for com.tf.drawing.util.ImageUtil of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.util;

import com.tf.common.imageutil.ImageData;

import java.awt.Dimension;

/** Pictures coming from the clip-art gallery. */
public class ImageUtil {
  /**
   * The image type of a clip-art file extension (such as "png"): 0 GIF, 1 JPEG, 2 WMF or EMF,
   * 3 BMP, 4 PNG, 8 PICT, 9 TIFF, -1 unknown.
   */
  public static int getImageType(String extension) {
    switch (extension.toLowerCase()) {
      case "gif": return 0;
      case "jpg": case "jpeg": return 1;
      case "wmf": case "emf": return 2;
      case "bmp": return 3;
      case "png": return 4;
      case "pict": case "pct": return 8;
      case "tif": case "tiff": return 9;
      default: return -1;
    }
  }

  public static ImageData convert(ImageData image) {
    return PictureUtil.convertImage(image);
  }

  public static Dimension getSize(ImageData image) {
    return PictureUtil.getImageSize(image);
  }
}
