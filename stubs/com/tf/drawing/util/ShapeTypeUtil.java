// Stand-in for com.tf.drawing.util.ShapeTypeUtil of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.util;

/** Groups of MSO shape types. */
public class ShapeTypeUtil {
  public static boolean isCallout(int type) {
    type &= 0xffff;
    return type >= 41 && type <= 52 || type >= 61 && type <= 63 || type == 106
        || type >= 178 && type <= 180;
  }

  /** 0 is the freeform ("not primitive") type. */
  public static boolean isFreeformType(int type) {
    return (type & 0xffff) == 0;
  }

  /** Preset shapes (1..202) other than the freeform. */
  public static boolean isStandardType(int type) {
    type &= 0xffff;
    return type >= 1 && type <= 202;
  }
}
