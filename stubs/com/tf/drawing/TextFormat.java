// Stand-in for com.tf.drawing.TextFormat of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.awt.Rectangle;

/** The text frame of a shape: its text layout (TEXT_LAYOUT), whose live insets hold its text from the shape's edges. */
public class TextFormat extends TextLayout {
  /** The area of the text inside the shape drawn in r: the whole box, the insets being taken off by the caller (TextBoxLayout). */
  public Rectangle getTextBounds(DrawingObject shape, Rectangle r) {
    return new Rectangle(r);
  }
}
