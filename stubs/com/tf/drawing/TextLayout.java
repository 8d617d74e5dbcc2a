// Stand-in for com.tf.drawing.TextLayout of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

public class TextLayout {
  private int wrapFlag;

  private int spacing;

  private java.awt.Insets insets = new java.awt.Insets(0, 0, 0, 0);

  private int flags;

  private int columnCount;

  private int autoFit;

  private int anchor;

  public int getAnchor() {
    return anchor;
  }

  public int getAutoFit() {
    return autoFit;
  }

  public int getColumnCount() {
    return columnCount;
  }

  public int getFlags() {
    return flags;
  }

  public java.awt.Insets getInsets() {
    return insets;
  }

  public int getSpacing() {
    return spacing;
  }

  public int getWrapFlag() {
    return wrapFlag;
  }
}
