// Stand-in for com.tf.drawing.action.SelectAction of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import com.tf.drawing.handler.HandlerManager;

import java.awt.event.ActionEvent;

/** Goes back from a shape tool to selecting shapes. */
public class SelectAction extends DrawingAction {
  public SelectAction() {
    super("SELECT");
  }

  public void actionPerformed(ActionEvent e) {
    HandlerManager m = shapes() != null ? getCallback().getHandlerManager() : null; // none without a drawing (no document open)
    if (m != null) m.createShape(-1);
  }
}
