// Stand-in for com.tf.drawing.util.PictureUtil of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.util;

import com.tf.common.imageutil.ImageData;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import javax.imageio.ImageIO;

/**
 * Picture files for picture shapes. Formats, as the RTF writer tells pictures and the picture
 * insert converts them: 0 GIF or unknown, 1 JPEG, 2 WMF, 3 BMP, 4 EMF, 7 PNG.
 */
public class PictureUtil {
  public static int getImageFormat(String fileName) {
    String n = fileName.toLowerCase();
    String[] ext = {".gif", ".jpg|.jpeg|.jpe", ".wmf", ".bmp|.dib", ".emf", "", "", ".png"};
    for (int i = 0; i < ext.length; i++) {
      for (String e : ext[i].split("\\|")) {
        if (!e.isEmpty() && n.endsWith(e)) return i;
      }
    }
    return 0;
  }

  public static byte[] readBytes(String fileName) {
    try {
      return Files.readAllBytes(Paths.get(fileName));
    } catch (IOException e) {
      return null;
    }
  }

  /** Pictures decoded, by their data (whose bytes stay as they are), so a shape's paint decodes its picture once. */
  private static final Map<ImageData, BufferedImage> DECODED = Collections.synchronizedMap(new WeakHashMap<>());

  /** The decoded picture, or null where it cannot be decoded. */
  public static BufferedImage decode(ImageData image) {
    if (image == null || image.getData() == null) return null;
    BufferedImage decoded = DECODED.get(image);
    if (decoded != null) return decoded;
    try {
      decoded = ImageIO.read(new ByteArrayInputStream(image.getData()));
    } catch (IOException e) {
      return null;
    }
    if (decoded != null) DECODED.put(image, decoded);
    return decoded;
  }

  /** The size in twips (a pixel at 96 dpi is 15), or 0x0 where the picture cannot be decoded. */
  public static Dimension getImageSize(ImageData image) {
    BufferedImage img = decode(image);
    return img != null ? new Dimension(img.getWidth() * 15, img.getHeight() * 15) : new Dimension();
  }

  /** Re-encodes a decodable picture (e.g. BMP) as PNG; others are returned as they are. */
  public static ImageData convertImage(ImageData image) {
    BufferedImage img = decode(image);
    if (img == null) return image;
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ImageIO.write(img, "png", out);
      return new ImageData(out.toByteArray(), 7);
    } catch (IOException e) {
      return image;
    }
  }
}
