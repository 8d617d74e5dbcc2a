// Stand-in for com.tf.drawing.ShapeKind of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import com.tf.drawing.util.ShapeTypes;

/** The kind of view a shape type needs: line, picture, text box or auto shape. */
public class ShapeKind {
  public static final ShapeKind LINE = new ShapeKind(), PICTURE = new ShapeKind(),
      TEXTBOX = new ShapeKind(), AUTOSHAPE = new ShapeKind();

  public static ShapeKind forType(int type) {
    if (ShapeTypes.isLineShape(type)) return LINE;
    if ((type & 0xffff) == 75) return PICTURE;
    return ShapeTypes.isTextboxType(type) ? TEXTBOX : AUTOSHAPE;
  }
}
