// Stand-in for com.tf.drawing.action.DistributeHorizontallyActionBase of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.ShapeList;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Comparator;

/** Spaces three or more selected shapes evenly from left to right. */
public class DistributeHorizontallyActionBase extends DrawingAction {
  public DistributeHorizontallyActionBase() {
    super("DISTRIBUTEHORIZONTALLY");
  }

  public DialogCallback getView() {
    return getCallback();
  }

  public void actionPerformed(ActionEvent e) {
    change(() -> {
      ShapeList sel = selection();
      if (sel.size() < 3) return;
      sel.sort(Comparator.comparingInt(o -> bounds((DrawingObject) o).x));
      Rectangle first = bounds(sel.get(0)), last = bounds(sel.get(sel.size() - 1));
      int total = 0;
      for (int i = 0; i < sel.size(); i++) total += bounds(sel.get(i)).width;
      double gap = (double) (last.x + last.width - first.x - total) / (sel.size() - 1);
      double at = first.x;
      for (int i = 0; i < sel.size(); i++) {
        Rectangle r = bounds(sel.get(i));
        r.x = (int) Math.round(at);
        at += r.width + gap;
        setBounds(sel.get(i), r);
      }
    });
  }
}
