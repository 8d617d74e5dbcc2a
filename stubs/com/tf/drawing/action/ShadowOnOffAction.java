// Stand-in for com.tf.drawing.action.ShadowOnOffAction of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.ShadowFormat;
import com.tf.drawing.ShapeList;

import java.awt.event.ActionEvent;

/** Switches the shadow of the selected shapes on or off. */
public class ShadowOnOffAction extends DrawingAction {
  public ShadowOnOffAction() {
    super("SHADOWONOFF");
  }

  public void actionPerformed(ActionEvent e) {
    change(() -> {
      ShapeList sel = selection();
      for (int i = 0; i < sel.size(); i++) {
        DrawingObject s = sel.get(i);
        ShadowFormat f = (ShadowFormat) s.getProperty("shadow");
        if (f == null) {
          f = new ShadowFormat();
          f.setOffsetX(2);
          f.setOffsetY(2);
        }
        f.setOn(!f.isOn());
        s.setShadow(f);
      }
    });
  }
}
