// Stand-in for com.tf.drawing.action.NudgeAction of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.ShapeList;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

/** Moves the selected shapes one grid step (120 twips), or one pixel (15 twips) "SLIGHTLY". */
public class NudgeAction extends DrawingAction {
  private final String command;

  public NudgeAction(String command) {
    super(command);
    this.command = command;
  }

  public void actionPerformed(ActionEvent e) {
    int step = command.endsWith("SLIGHTLY") ? 15 : 120;
    int dx = command.contains("LEFT") ? -step : command.contains("RIGHT") ? step : 0;
    int dy = command.contains("UP") ? -step : command.contains("DOWN") ? step : 0;
    change(() -> {
      ShapeList sel = selection();
      for (int i = 0; i < sel.size(); i++) {
        DrawingObject s = sel.get(i);
        Rectangle r = bounds(s);
        r.translate(dx, dy);
        setBounds(s, r);
      }
    });
  }
}
