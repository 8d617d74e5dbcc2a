// Stand-in for com.tf.drawing.action.WordArtAction of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import java.awt.event.ActionEvent;

/** Inserts a WordArt text shape. This engine stand-in has no dialog or gallery for it, so it changes nothing. */
public class WordArtAction extends DrawingAction {
  public WordArtAction() {
    super("WORDART");
  }

  public void actionPerformed(ActionEvent e) {
  }
}
