// Stand-in for com.tf.drawing.action.ClipArtAction of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import java.awt.event.ActionEvent;

/** Inserts a clip-art picture. This engine stand-in has no dialog or gallery for it, so it changes nothing. */
public class ClipArtAction extends DrawingAction {
  public ClipArtAction() {
    super("CLIPART");
  }

  public void actionPerformed(ActionEvent e) {
  }
}
