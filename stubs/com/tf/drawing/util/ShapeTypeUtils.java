// Stand-in for com.tf.drawing.util.ShapeTypeUtils of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.util;

/** Shape-type tests used for views and inserts. */
public class ShapeTypeUtils {
  /** Preset auto shapes: standard types other than lines, pictures and text boxes. */
  public static boolean isAutoShape(int type) {
    int t = type & 0xffff;
    return ShapeTypeUtil.isStandardType(t) && !ShapeTypes.isLineShape(t) && t != ShapeTypes.PICTURE
        && t != ShapeTypes.TEXTBOX;
  }

  public static boolean isTextBoxShape(int type) {
    return ShapeTypes.isTextboxType(type);
  }
}
