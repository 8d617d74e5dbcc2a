// Stand-in for com.tf.drawing.action.NudgeShadowAction of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import java.awt.event.ActionEvent;

/** Moves the shadows of the selected shapes. This engine stand-in has no dialog or gallery for it, so it changes nothing. */
public class NudgeShadowAction extends DrawingAction {
  public NudgeShadowAction(String command) {
    super(command);
  }

  public void actionPerformed(ActionEvent e) {
  }
}
