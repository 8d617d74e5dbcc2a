// Stand-in for com.tf.drawing.TextFormat of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.awt.Insets;
import java.awt.Rectangle;

/** The text frame of a shape: the insets of its text from the shape's edges. */
public class TextFormat {
  private final Insets insets = new Insets(0, 0, 0, 0);

  /** The live insets; callers may change them. */
  public Insets getInsets() {
    return insets;
  }

  /** The area of the text inside the shape drawn in r. */
  public Rectangle getTextBounds(DrawingObject shape, Rectangle r) {
    return new Rectangle(r.x + insets.left, r.y + insets.top, Math.max(0, r.width - insets.left - insets.right),
        Math.max(0, r.height - insets.top - insets.bottom));
  }
}
