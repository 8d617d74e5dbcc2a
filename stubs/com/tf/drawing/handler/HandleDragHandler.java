// Stand-in for com.tf.drawing.handler.HandleDragHandler of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

import com.tf.drawing.DrawingObject;

import java.awt.event.MouseEvent;

/** Drags one handle of the target shape; subclasses say what the handle does to the shape. */
public class HandleDragHandler extends DragHandler implements Tracker {
  protected void updateDrag(MouseEvent e) {
    for (Object o : duplicates.keySet()) handleShape((DrawingObject) o, e);
    invalidate(null);
  }

  protected void handleShape(DrawingObject shape, MouseEvent e) {
    updateShape(shape, e);
  }

  protected void updateShape(DrawingObject shape, MouseEvent e) {
  }
}
