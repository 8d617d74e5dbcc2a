package com.tf.write.text.xml.view5.utils.stroke;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;

/**
 * A dashed line of the given width: dashes of the given length separated by gaps.
 */
public class PatternStroke implements Stroke {

  private final BasicStroke stroke;

  public PatternStroke(float width, float dash, float gap) {
    stroke = new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f,
        new float[] {Math.max(dash, 1f), Math.max(gap, 1f)}, 0f);
  }

  public Shape createStrokedShape(Shape s) {
    return stroke.createStrokedShape(s);
  }
}
