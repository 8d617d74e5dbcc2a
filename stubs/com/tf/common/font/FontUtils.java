// Stand-in for com.tf.common.font.FontUtils of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.font;

import java.awt.Font;
import java.awt.FontMetrics;

public class FontUtils {
  public static FontMetrics getFontMetrics(Font font) {
    return FontUtil.getFontMetrics(font);
  }
}
