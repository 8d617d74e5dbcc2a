/*
 * Strokes the shape twice with butt caps and miter joins, then subtracts the narrow band from the
 * wide one, leaving two parallel lines.
 */
package com.tf.write.text.xml.view5.utils.stroke;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Area;

/**
 * A double line: a band of the outer width with a gap of the inner width cut out of its middle.
 */
public class CompoundStroke implements Stroke {

  private final BasicStroke outer;
  private final BasicStroke inner;

  public CompoundStroke(float width, float outerWidth, float gapWidth) {
    // The band is never narrower than width. For example, width 3, outerWidth 2 and gapWidth 1
    // give a 3-wide band with a 1-wide gap, so each line is 1 wide.
    outer = new BasicStroke(Math.max(outerWidth, width), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
    inner = new BasicStroke(gapWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
  }

  public Shape createStrokedShape(Shape s) {
    Area band = new Area(outer.createStrokedShape(s));
    band.subtract(new Area(inner.createStrokedShape(s)));
    return band;
  }
}
