// Stand-in for com.tf.common.awt.GraphicsUtil of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.awt;

import java.awt.Graphics;
import java.awt.Graphics2D;

/** Graphics helpers. */
public class GraphicsUtil {
  /** The Graphics as a Graphics2D (every Java 2D graphics is one). */
  public static Graphics2D toGraphics2D(Graphics g) {
    return (Graphics2D) g;
  }
}
