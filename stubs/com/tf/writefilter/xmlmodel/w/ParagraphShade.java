// Stand-in for com.tf.writefilter.xmlmodel.w.ParagraphShade of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

import com.tf.writefilter.xmlmodel.ColorValue;

/** A shading: pattern code and its colours (w:shd). */
public class ParagraphShade {
  private ColorValue color, fillColor, backgroundColor;
  private Object pattern;

  public void setColor(ColorValue color) { this.color = color; }
  public void setFillColor(ColorValue fillColor) { this.fillColor = fillColor; }
  public void setBackgroundColor(ColorValue backgroundColor) { this.backgroundColor = backgroundColor; }
  public void setPattern(Object pattern) { this.pattern = pattern; }
}
