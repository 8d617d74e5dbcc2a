/*
 * Draws the text of an element that has no more specific view, adding underline and strikethrough
 * lines from its attributes. An element that is not a leaf yields no characters, so it takes no
 * room and shows no text.
 */
package com.tf.write.text.xml.jsview;

import com.tf.write.text.xml.CharArrayIterator;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * The view of an element the normal view has no other view for: its text, underlined or struck
 * through as its attributes say.
 */
public class LeafElementView extends TextView {

  public LeafElementView(Element elem) {
    super(elem);
  }

  /** A branch (a section's properties, holding its headers and footers) shows none of its stories' text. */
  public CharArrayIterator getCharacters(int start, int end) {
    // A non-leaf's range covers the text of the stories it holds; an empty iterator keeps that
    // text out of this view's width and painting.
    return getElement().isLeaf() ? super.getCharacters(start, end) : new CharArrayIterator();
  }

  public void paint(Graphics g, Shape a) {
    super.paint(g, a);
    boolean under = ElementProperties.isUnderline(getAttributes());
    boolean strike = ElementProperties.isStrikethrough(getAttributes());
    if (under || strike) {
      Rectangle r = a.getBounds();
      // The lines run the view's own measured width, not the allocation's, so they end with the
      // text.
      int w = Math.round(getSize(0));
      int baseline = r.y + Math.round(getLineMetrics().getAscent());
      if (under) {
        // One pixel below the baseline, which lies the font's ascent below the top.
        g.drawLine(r.x, baseline + 1, r.x + w, baseline + 1);
      }
      if (strike) {
        // The strikethrough offset is relative to the baseline and negative upward, so it is added
        // to the baseline.
        int y = baseline + Math.round(getLineMetrics().getStrikethroughOffset());
        g.drawLine(r.x, y, r.x + w, y);
      }
    }
  }
}
