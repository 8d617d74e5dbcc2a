// Stand-in for com.tf.drawing.action.StyleAction of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import java.awt.event.ActionEvent;

/** Picks a line, dash, arrow or shadow style from a gallery. This engine stand-in has no dialog or gallery for it, so it changes nothing. */
public class StyleAction extends DrawingAction {
  public StyleAction(String command) {
    super(command);
  }

  public void actionPerformed(ActionEvent e) {
  }
}
