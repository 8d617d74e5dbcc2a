// Stand-in for com.tf.common.control.laf.TFTheme of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control.laf;

import java.awt.Color;

/** The colours of the library's theme: one theme colour and the shades derived from it. */
public class TFTheme {
  private static final Color THEME = new Color(0x4a7ebb);
  private static final Color[] COLORS = { Color.white, new Color(0xdbe5f1), new Color(0xb8cce4), THEME, new Color(0x1f497d) };

  public static Color getThemeColor() {
    return THEME;
  }

  /** Shade i of the theme, from 0 (white) to 4 (darkest). */
  public static Color getColor(int i) {
    return COLORS[Math.max(0, Math.min(COLORS.length - 1, i))];
  }

  public static Color getBackgroundColor() {
    return COLORS[1];
  }

  public static Color getGradientStartColor() {
    return COLORS[0];
  }

  public static Color getGradientEndColor() {
    return COLORS[2];
  }
}
