/*
 * Wraps a line-instance BreakIterator and remembers a position, so callers can step through break
 * opportunities one at a time and move with seek. init must run before first, next or seek.
 */
package com.tf.write.text.xml.view5.format;

import com.tf.write.text.xml.Element;

import java.text.BreakIterator;
import java.text.CharacterIterator;

/**
 * Walks the line break opportunities of a paragraph's text. Positions are indexes into the text
 * iterator; next() returns -1 past the last one.
 */
public class BreakCursor {

   private final BreakIterator breaker = BreakIterator.getLineInstance();
   private int current;

   public void init(CharacterIterator text, Element paragraph, int start, int offset) {
      breaker.setText(text);
      current = start;
   }

   public int first() {
      current = breaker.first();
      return current;
   }

   public int next() {
      // following() gives the first boundary strictly after current. On DONE (-1), current stays
      // put, so every later next() keeps returning -1 until seek or first.
      int next = breaker.following(current);
      if (next != BreakIterator.DONE) {
         current = next;
      }
      return next;
   }

   /** The next call to next() returns the first opportunity after position. */
   public void seek(int position) {
      current = position;
   }
}
