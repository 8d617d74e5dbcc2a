// Stand-in for com.tf.writefilter.drawing.AbsoluteRectShape of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.drawing;

import java.awt.Rectangle;

/** A placement given as an absolute rectangle rather than relative to a group. */
public class AbsoluteRectShape extends BoundedShape {
  public AbsoluteRectShape(Rectangle r) {
    super(r);
  }
}
