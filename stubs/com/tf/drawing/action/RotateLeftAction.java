// Stand-in for com.tf.drawing.action.RotateLeftAction of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.ShapeList;

import java.awt.event.ActionEvent;

/** Turns the selected shapes 90 degrees to the left. */
public class RotateLeftAction extends DrawingAction {
  public RotateLeftAction() {
    super("ROTATELEFT90");
  }

  public void actionPerformed(ActionEvent e) {
    change(() -> {
      ShapeList sel = selection();
      for (int i = 0; i < sel.size(); i++) sel.get(i).setRotation(((sel.get(i).getRotation() - 90) % 360 + 360) % 360);
    });
  }
}
