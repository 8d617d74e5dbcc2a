// Stand-in for com.tf.drawing.handler.RotateHandler of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

import com.tf.drawing.DrawingObject;

import java.awt.event.MouseEvent;

/** Turns the selected shapes about their centres. */
public class RotateHandler extends DragHandler {
  /** The angle turned so far, in degrees. */
  protected double angle;

  protected void updateDrag(MouseEvent e) {
    updateAngle(e);
    invalidate(null);
  }

  protected void updateAngle(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
    if (isInteracting() && duplicates != null) {
      for (Object o : duplicates.keySet()) updateShape((DrawingObject) o, e);
    }
    super.mouseReleased(e);
  }

  protected void updateShape(DrawingObject shape, MouseEvent e) {
    ((DrawingObject) duplicates.get(shape)).setRotation((shape.getRotation() + angle) % 360);
  }
}
