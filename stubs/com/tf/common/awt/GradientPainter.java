// Stand-in for com.tf.common.awt.GradientPainter of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.awt;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

/** Fills a rectangle with a two-colour gradient: direction 0 left to right, otherwise top to bottom. */
public class GradientPainter {
  public static void paintGradient(int direction, Graphics g, int x, int y, int w, int h, Object start, Object end) {
    Graphics2D g2 = (Graphics2D) g;
    Paint old = g2.getPaint();
    g2.setPaint(direction == 0 ? new GradientPaint(x, y, (Color) start, x + w, y, (Color) end)
        : new GradientPaint(x, y, (Color) start, x, y + h, (Color) end));
    g2.fillRect(x, y, w, h);
    g2.setPaint(old);
  }
}
