// Stand-in for com.tf.drawing.vml.VmlShape of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.vml;

import java.awt.Color;

/** The VML attributes of a shape element (fill, stroke, opacity, print). */
public class VmlShape {
  private boolean stroked = true, insetPen, print = true;
  private int strokeWeight;
  private float opacity = 1f;
  private Color strokeColor, fillColor, chromaKey;

  public void setChromaKey(Color c) {
    chromaKey = c;
  }

  public void setFillColor(Color c) {
    fillColor = c;
  }

  public void setStrokeColor(Color c) {
    strokeColor = c;
  }

  public void setInsetPen(boolean b) {
    insetPen = b;
  }

  public void setOpacity(float f) {
    opacity = f;
  }

  public void setPrint(boolean b) {
    print = b;
  }

  public void setStrokeWeight(int w) {
    strokeWeight = w;
  }

  public void setStroked(boolean b) {
    stroked = b;
  }
}
