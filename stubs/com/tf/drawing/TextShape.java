// Stand-in for com.tf.drawing.TextShape of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** A shape that carries text (text box, word art). */
public class TextShape extends OutlinedShape {
  public void initText() {
    if (getTextboxInfo() == null) setTextboxInfo(new TextboxInfo());
  }
}
