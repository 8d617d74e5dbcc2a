// Stand-in for com.tf.drawing.handler.RubberBandHandler of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

import java.awt.event.MouseEvent;

/** Selects the shapes inside a rectangle dragged open with the mouse. */
public class RubberBandHandler extends DragHandler {
  protected void initialize() {
    duplicates = new java.util.HashMap();
  }

  protected void updateDrag(MouseEvent e) {
    onDrag(e);
  }

  protected void onDrag(MouseEvent e) {
    invalidate(null);
  }
}
