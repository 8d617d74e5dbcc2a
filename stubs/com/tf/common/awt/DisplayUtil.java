// Stand-in for com.tf.common.awt.DisplayUtil of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.awt;

import java.awt.GraphicsEnvironment;

/** Facts about the display. */
public class DisplayUtil {
  /** True when the screen scales its pixels (a high-density display). */
  public static boolean isHighDensity() {
    if (GraphicsEnvironment.isHeadless()) return false;
    return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration()
        .getDefaultTransform().getScaleX() > 1;
  }
}
