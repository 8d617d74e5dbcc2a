// Stand-in for com.tf.drawing.handler.ResizeHandler of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

import com.tf.drawing.OutlinedShape;

import java.awt.Rectangle;

/** Resizes shapes by a handle. */
public class ResizeHandler extends HandleDragHandler {
  /**
   * How far the corners of a resized shape move: {dx, dy, dw, dh} for moving handle corner
   * (hx, hy) of the bounds from the old to the new shape.
   */
  public int[] computeOffsets(OutlinedShape from, OutlinedShape to, int dx, int dy, Object handle, Rectangle r) {
    boolean left = r != null && dx < 0, top = r != null && dy < 0;
    return new int[] {left ? dx : 0, top ? dy : 0, left ? -dx : dx, top ? -dy : dy};
  }
}
