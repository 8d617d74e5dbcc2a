// Stand-in for com.tf.drawing.action.FlipVerticalAction of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.ShapeList;

import java.awt.event.ActionEvent;

/** Mirrors the selected shapes top to bottom. */
public class FlipVerticalAction extends DrawingAction {
  public FlipVerticalAction() {
    super("FLIPVERTICAL");
  }

  public void actionPerformed(ActionEvent e) {
    change(() -> {
      ShapeList sel = selection();
      for (int i = 0; i < sel.size(); i++) sel.get(i).setFlipV(!sel.get(i).isFlipV());
    });
  }
}
