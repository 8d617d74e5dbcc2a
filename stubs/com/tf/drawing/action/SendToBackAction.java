// Stand-in for com.tf.drawing.action.SendToBackAction of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.ShapeList;

import java.awt.event.ActionEvent;

/** Puts the selected shapes below all others, keeping their order. */
public class SendToBackAction extends DrawingAction {
  public SendToBackAction() {
    super("SENDTOBACK");
  }

  public void actionPerformed(ActionEvent e) {
    change(() -> {
      ShapeList all = shapes(), sel = all.getSelection();
      for (int i = sel.size() - 1; i >= 0; i--) {
        all.remove(sel.get(i));
        all.add(0, sel.get(i));
      }
    });
  }
}
