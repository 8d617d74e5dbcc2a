// Stand-in for com.tf.drawing.action.AlignLeftActionBase of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.ShapeList;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

/** Lines the selected shapes up on the left edge of their union. */
public class AlignLeftActionBase extends DrawingAction {
  public AlignLeftActionBase() {
    super("ALIGNLEFT");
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
        r.x = all.x;
        setBounds(sel.get(i), r);
      }
    });
  }
}
