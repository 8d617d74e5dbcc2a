// Stand-in for com.tf.drawing.action.SendBackwardAction of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.ShapeList;

import java.awt.event.ActionEvent;

/** Moves each selected shape one step down past an unselected shape. */
public class SendBackwardAction extends DrawingAction {
  public SendBackwardAction() {
    super("SENDBACKWARD");
  }

  public void actionPerformed(ActionEvent e) {
    change(() -> {
      ShapeList all = shapes();
      for (int i = 1; i < all.size(); i++) {
        DrawingObject s = all.get(i);
        if (s.isSelected() && !all.get(i - 1).isSelected()) {
          all.set(i, all.get(i - 1));
          all.set(i - 1, s);
        }
      }
    });
  }
}
