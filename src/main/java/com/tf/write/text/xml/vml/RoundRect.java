package com.tf.write.text.xml.vml;

import java.awt.geom.Area;

/**
 * RoundRect represents v:roundrect.
 */
public class RoundRect extends ShapeObject {
  /** Indicates the size of the arcs at the corners of the rectangle. */
  private float arcSize;

  public RoundRect() {
    // Type code 2 makes VmlParser.computeEdgeType return EDGE_BR_RECTANGLE for round rectangles
    // whenever wrapping is not 3 on both sides.
    shapeType = 2;
  }

  /**
   * Stored as parsed, with no range check; defaults to 0.
   */
  public float getArcSize() {
    return arcSize;
  }

  public void setArcSize(float arcSize) {
    this.arcSize = arcSize;
  }

  public Area getOutline() {
    // No outline is built for this shape; callers must accept null.
    return null;
  }

  public String toString() {
    StringBuffer str = new StringBuffer();
    str.append("[RoundRect:").append(describe()).append("\n").append("arcsize=")
        .append(arcSize).append("]");

    return str.toString();
  }
}
