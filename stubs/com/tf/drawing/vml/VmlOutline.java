// Stand-in for com.tf.drawing.vml.VmlOutline of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.vml;

import com.tf.drawing.ShapeOutline;

/** The outline of a shape given by a VML path. */
public class VmlOutline extends ShapeOutline {
  private final ShapeProps props;

  public VmlOutline(ShapeProps props) {
    this.props = props;
  }

  public ShapeProps getShapeProps() {
    return props;
  }
}
