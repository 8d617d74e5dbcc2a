// Stand-in for com.tf.drawing.action.FontColorAction of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import java.awt.event.ActionEvent;

/** Sets the text colour of the selected text shapes. This engine stand-in has no dialog or gallery for it, so it changes nothing. */
public class FontColorAction extends DrawingAction {
  public FontColorAction() {
    super("FONTCOLOR");
  }

  public void actionPerformed(ActionEvent e) {
  }
}
