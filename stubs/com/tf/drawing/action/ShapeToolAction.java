// Stand-in for com.tf.drawing.action.ShapeToolAction of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import com.tf.drawing.handler.HandlerManager;

import java.awt.event.ActionEvent;

/** Picks the tool that draws shapes of one MSO type (with its flag bits, e.g. the arrow's) with the next drag on the host. */
public class ShapeToolAction extends DrawingAction {
  private final int shapeType;

  public ShapeToolAction(String command, int shapeType) {
    super(command);
    this.shapeType = shapeType;
  }

  public void actionPerformed(ActionEvent e) {
    HandlerManager m = shapes() != null ? getCallback().getHandlerManager() : null; // none without a drawing (no document open)
    if (m != null) m.createShape(shapeType);
  }
}
