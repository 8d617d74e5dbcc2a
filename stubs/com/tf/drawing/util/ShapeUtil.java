// Stand-in for com.tf.drawing.util.ShapeUtil of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.util;

/** Shape-type tests. */
public class ShapeUtil {
  /** Text boxes and the word-art text shapes (136..175). */
  public static boolean isTextShape(int type) {
    int t = type & 0xffff;
    return ShapeTypes.isTextboxType(t) || t >= 136 && t <= 175;
  }
}
