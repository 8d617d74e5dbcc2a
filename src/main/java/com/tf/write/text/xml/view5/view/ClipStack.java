/*
 * Keeps replaced clips in a list used as a stack: push appends and pop removes the last one. A
 * null initial clip adds nothing, and pop on an empty stack throws.
 */
package com.tf.write.text.xml.view5.view;

import java.awt.Shape;
import java.util.ArrayList;

/**
 * The clips a painter replaced, last first. Null is a valid entry (no clip).
 */
class ClipStack {

  private final ArrayList<Shape> clips = new ArrayList<>();

  ClipStack(Shape initial) {
    if (initial != null) {
      clips.add(initial);
    }
  }

  void push(Shape clip) {
    clips.add(clip);
  }

  Shape pop() {
    return clips.remove(clips.size() - 1);
  }

  boolean isEmpty() {
    return clips.isEmpty();
  }
}
