// Stand-in for com.tf.drawing.action.FillColorAction of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import com.tf.common.control.TFColorChooser;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.FillFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MsoColor;
import com.tf.drawing.ShapeList;

import java.awt.Color;
import java.awt.event.ActionEvent;

/** Fills the selected shapes with the colour put in the action's "Color" value. */
public class FillColorAction extends DrawingAction {
  public FillColorAction() {
    super("FILLCOLOR");
  }

  public void actionPerformed(ActionEvent e) {
    // the tool bar's colour chooser hands itself as the source, as to the font colour command
    Object c = e.getSource() instanceof TFColorChooser ? ((TFColorChooser) e.getSource()).getSelectedColor() : getValue("Color");
    if (!(c instanceof Color)) return;
    change(() -> {
      ShapeList sel = selection();
      for (int i = 0; i < sel.size(); i++) {
        DrawingObject s = sel.get(i);
        FillFormat f = s.getFillFormat() != null ? s.getFillFormat() : new FillFormat();
        f.setColor(new MsoColor((Color) c));
        f.setOn(true);
        s.setFillFormat(f);
      }
    });
  }
}
