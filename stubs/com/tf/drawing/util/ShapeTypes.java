// Stand-in for com.tf.drawing.util.ShapeTypes of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.util;

import com.tf.drawing.DrawingObject;

/** What a shape can do, by its MSO shape-type number (low 16 bits; higher bits are flags). */
public class ShapeTypes {
  static final int LINE = 20, PICTURE = 75, TEXTBOX = 202;

  public static boolean isConnector(int type) {
    type &= 0xffff;
    return type >= 32 && type <= 40;
  }

  public static boolean isLineShape(int type) {
    return (type & 0xffff) == LINE || isConnector(type);
  }

  /** Callouts keep an anchor point that stays where it points while the box moves. */
  public static boolean isAnchoredShape(int type) {
    return ShapeTypeUtil.isCallout(type);
  }

  public static boolean isTextboxType(int type) {
    return (type & 0xffff) == TEXTBOX;
  }

  public static boolean canContainText(int type) {
    type &= 0xffff;
    return type != 0 && type != PICTURE && !isLineShape(type);
  }

  public static boolean canFill(DrawingObject shape) {
    return !isLineShape(shape.getShapeType()) && (shape.getShapeType() & 0xffff) != 19;
  }

  public static boolean canHaveLine(DrawingObject shape) {
    return true;
  }

  public static boolean canHaveShadow(DrawingObject shape) {
    return (shape.getShapeType() & 0xffff) != 0;
  }
}
