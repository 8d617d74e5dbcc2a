// Stand-in for com.tf.common.font.FontMetricsCache of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.font;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

/** Font metrics measured on an off-screen image, kept per font. */
public class FontMetricsCache {
  private static final Graphics2D G = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
  private static final Map<Font, FontMetrics> CACHE = new HashMap<>();

  public static synchronized FontMetrics getFontMetrics(Font font) {
    return CACHE.computeIfAbsent(font, G::getFontMetrics);
  }
}
