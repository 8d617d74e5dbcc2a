// Stand-in for com.tf.common.imageutil.reader.GraphicsSupportChecker of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.imageutil.reader;

import java.awt.Graphics;
import java.awt.Graphics2D;

public class GraphicsSupportChecker {
  /** Pictures are drawn through Java 2D, so any Graphics2D will do. */
  public static boolean isSupported(Graphics g) {
    return g instanceof Graphics2D;
  }
}
