// Stand-in for com.tf.drawing.action.SetAutoShapeDefaultsAction of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import java.awt.event.ActionEvent;

/** Makes the formats of the selected shape the defaults of new shapes. This engine stand-in has no dialog or gallery for it, so it changes nothing. */
public class SetAutoShapeDefaultsAction extends DrawingAction {
  public SetAutoShapeDefaultsAction() {
    super("SETAUTOSHAPEDEFAULTS");
  }

  public void actionPerformed(ActionEvent e) {
  }
}
