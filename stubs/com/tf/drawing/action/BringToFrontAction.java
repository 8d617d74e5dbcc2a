// Stand-in for com.tf.drawing.action.BringToFrontAction of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.ShapeList;

import java.awt.event.ActionEvent;

/** Puts the selected shapes on top of all others, keeping their order. */
public class BringToFrontAction extends DrawingAction {
  public BringToFrontAction() {
    super("BRINGTOFRONT");
  }

  public void actionPerformed(ActionEvent e) {
    change(() -> {
      ShapeList all = shapes(), sel = all.getSelection();
      for (int i = 0; i < sel.size(); i++) {
        all.remove(sel.get(i));
        all.add(sel.get(i));
      }
    });
  }
}
