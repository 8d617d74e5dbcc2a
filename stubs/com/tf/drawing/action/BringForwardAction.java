// Stand-in for com.tf.drawing.action.BringForwardAction of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.ShapeList;

import java.awt.event.ActionEvent;

/** Moves each selected shape one step up past an unselected shape. */
public class BringForwardAction extends DrawingAction {
  public BringForwardAction() {
    super("BRINGFORWARD");
  }

  public void actionPerformed(ActionEvent e) {
    change(() -> {
      ShapeList all = shapes();
      for (int i = all.size() - 2; i >= 0; i--) {
        DrawingObject s = all.get(i);
        if (s.isSelected() && !all.get(i + 1).isSelected()) {
          all.set(i, all.get(i + 1));
          all.set(i + 1, s);
        }
      }
    });
  }
}
