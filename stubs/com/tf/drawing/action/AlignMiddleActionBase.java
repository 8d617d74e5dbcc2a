// Stand-in for com.tf.drawing.action.AlignMiddleActionBase of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.ShapeList;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

/** Centres the selected shapes vertically on their union. */
public class AlignMiddleActionBase extends DrawingAction {
  public AlignMiddleActionBase() {
    super("ALIGNMIDDLE");
  }

  public DialogCallback getView() {
    return getCallback();
  }

  public void actionPerformed(ActionEvent e) {
    change(() -> {
      ShapeList sel = selection();
      Rectangle all = null;
      for (int i = 0; i < sel.size(); i++) all = all == null ? bounds(sel.get(i)) : all.union(bounds(sel.get(i)));
      for (int i = 0; i < sel.size(); i++) {
        Rectangle r = bounds(sel.get(i));
        r.y = all.y + (all.height - r.height) / 2;
        setBounds(sel.get(i), r);
      }
    });
  }
}
