// Stand-in for com.tf.drawing.action.FlipHorizontalAction of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.ShapeList;

import java.awt.event.ActionEvent;

/** Mirrors the selected shapes left to right. */
public class FlipHorizontalAction extends DrawingAction {
  public FlipHorizontalAction() {
    super("FLIPHORIZONTAL");
  }

  public void actionPerformed(ActionEvent e) {
    change(() -> {
      ShapeList sel = selection();
      for (int i = 0; i < sel.size(); i++) sel.get(i).setFlipH(!sel.get(i).isFlipH());
    });
  }
}
