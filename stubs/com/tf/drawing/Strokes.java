// Stand-in for com.tf.drawing.Strokes of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

public class Strokes {
  public static final java.awt.Stroke PREVIEW = null;
}
