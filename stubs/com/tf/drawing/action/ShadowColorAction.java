// Stand-in for com.tf.drawing.action.ShadowColorAction of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import java.awt.event.ActionEvent;

/** Sets the shadow colour of the selected shapes. This engine stand-in has no dialog or gallery for it, so it changes nothing. */
public class ShadowColorAction extends DrawingAction {
  public ShadowColorAction() {
    super("SHADOWCOLOR");
  }

  public void actionPerformed(ActionEvent e) {
  }
}
