// Stand-in for com.tf.drawing.vml.ShapeProps of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.vml;

/** The parsed VML properties of a shape: its path. */
public class ShapeProps {
  private final PathCommand[] path;

  public ShapeProps(PathCommand[] path) {
    this.path = path;
  }

  public PathCommand[] getPath() {
    return path;
  }
}
