// Stand-in for com.tf.writefilter.drawing.ColorPalette of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.drawing;

import com.tf.writefilter.xmlmodel.vml.VmlColorParser;
import java.awt.Color;

/** The sixteen-colour palette VML indexes shape colours into. */
public class ColorPalette {
  private Color[] colors = new Color[0];

  public void initialize() {
    colors = new Color[VmlColorParser.NAMED.length];
    for (int i = 0; i < colors.length; i++) colors[i] = new Color((Integer) VmlColorParser.NAMED[i][1]);
  }

  /** Returns the colour at index, or null outside the palette. */
  public Color getColor(int index) {
    return index >= 0 && index < colors.length ? colors[index] : null;
  }
}
