// Stand-in for com.tf.writefilter.xmlmodel.w.ColorSettings of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

import com.tf.writefilter.xmlmodel.ColorValue;

/** The colours and pattern of a style's shading. */
public class ColorSettings {
  private ColorValue mainColor, foreground, background;
  private Object pattern;

  public void setMainColor(ColorValue mainColor) { this.mainColor = mainColor; }
  public void setForeground(ColorValue foreground) { this.foreground = foreground; }
  public void setBackground(ColorValue background) { this.background = background; }
  public void setPattern(Object pattern) { this.pattern = pattern; }
}
