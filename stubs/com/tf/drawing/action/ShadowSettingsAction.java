// Stand-in for com.tf.drawing.action.ShadowSettingsAction of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import java.awt.event.ActionEvent;

/** Opens the shadow settings. This engine stand-in has no dialog or gallery for it, so it changes nothing. */
public class ShadowSettingsAction extends DrawingAction {
  public ShadowSettingsAction(String command) {
    super(command);
  }

  public void actionPerformed(ActionEvent e) {
  }
}
