/*
 * Wraps a TextLayout built for a TextView's text so the view can draw it at a point and read how
 * far its first characters reach.
 */
package com.tf.write.text.xml.jsview;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.TextHitInfo;
import java.awt.font.TextLayout;

/**
 * The text of a TextView as a line breaker laid it out: drawn and measured as one TextLayout.
 */
public class TextLayoutWrapper {

  private final TextLayout layout;

  public TextLayoutWrapper(TextLayout layout) {
    this.layout = layout;
  }

  /** How far the first count characters reach. */
  float getAdvance(int count) {
    // Inside the text, the x of the leading caret at character count; at or past the end, the full
    // advance. For 5 characters, count 2 gives the left edge of the third.
    return count >= layout.getCharacterCount() ? layout.getAdvance()
        : layout.getCaretInfo(TextHitInfo.leading(count))[0];
  }

  void draw(Graphics g, float x, float baseline) {
    // The Graphics must be a Graphics2D; x is the text's left edge and baseline its baseline.
    layout.draw((Graphics2D) g, x, baseline);
  }
}
