// Stand-in for com.tf.drawing.action.UngroupAction of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.ShapeList;

import java.awt.event.ActionEvent;

/** Replaces each selected group by its shapes, which stay selected. */
public class UngroupAction extends DrawingAction {
  public UngroupAction() {
    super("UNGROUP");
  }

  public void actionPerformed(ActionEvent e) {
    change(() -> {
      ShapeList all = shapes(), sel = all.getSelection();
      for (int i = 0; i < sel.size(); i++) {
        if (!(sel.get(i) instanceof DrawingContainer)) continue;
        DrawingContainer g = (DrawingContainer) sel.get(i);
        int at = all.indexOf(g);
        all.remove(g);
        ShapeList children = new ShapeList(g.getChildren());
        for (int j = 0; j < children.size(); j++) {
          DrawingObject c = children.get(j);
          g.removeChild(c);
          c.setSelected(true);
          all.add(at + j, c);
        }
      }
    });
  }
}
