// Stand-in for com.tf.drawing.DrawingMouseEvent of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.awt.event.MouseEvent;

/** A mouse event on a drawing host. */
public class DrawingMouseEvent extends MouseEvent {
  public DrawingMouseEvent(MouseEvent e) {
    super(e.getComponent(), e.getID(), e.getWhen(), e.getModifiersEx(), e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger(), e.getButton());
  }
}
