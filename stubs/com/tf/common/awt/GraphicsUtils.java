// Stand-in for com.tf.common.awt.GraphicsUtils of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.awt;

import java.awt.Graphics;
import java.awt.Graphics2D;

/** Graphics helpers. */
public class GraphicsUtils {
  public static Graphics2D getGraphics2D(Graphics g) {
    return GraphicsUtil.toGraphics2D(g);
  }
}
