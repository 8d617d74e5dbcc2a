// Stand-in for com.tf.drawing.action.GroupAction of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import com.tf.drawing.DrawingGroup;
import com.tf.drawing.ShapeList;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

/** Puts the selected shapes (two or more) into one group in the place of the topmost. */
public class GroupAction extends DrawingAction {
  public GroupAction() {
    super("GROUP");
  }

  public void actionPerformed(ActionEvent e) {
    ShapeList all = shapes();
    if (all == null || all.getSelection().size() < 2) return;
    change(() -> {
      ShapeList sel = all.getSelection();
      int at = all.indexOf(sel.get(sel.size() - 1)) - sel.size() + 1;
      DrawingGroup g = new DrawingGroup(getCallback().getDrawingModel());
      Rectangle union = null;
      for (int i = 0; i < sel.size(); i++) {
        all.remove(sel.get(i));
        sel.get(i).setSelected(false);
        union = union == null ? bounds(sel.get(i)) : union.union(bounds(sel.get(i)));
      }
      g.setChildren(sel);
      setBounds(g, union);
      g.setSelected(true);
      all.add(Math.max(at, 0), g);
    });
  }
}
