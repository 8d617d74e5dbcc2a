// Stand-in for com.tf.drawing.action.LineColorAction of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import com.tf.common.control.TFColorChooser;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.FillFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MsoColor;
import com.tf.drawing.ShapeList;

import java.awt.Color;
import java.awt.event.ActionEvent;

/** Draws the outlines of the selected shapes in the colour put in the action's "Color" value. */
public class LineColorAction extends DrawingAction {
  public LineColorAction() {
    super("LINECOLOR");
  }

  public void actionPerformed(ActionEvent e) {
    // the tool bar's colour chooser hands itself as the source, as to the font colour command
    Object c = e.getSource() instanceof TFColorChooser ? ((TFColorChooser) e.getSource()).getSelectedColor() : getValue("Color");
    if (!(c instanceof Color)) return;
    change(() -> {
      ShapeList sel = selection();
      for (int i = 0; i < sel.size(); i++) {
        DrawingObject s = sel.get(i);
        LineFormat l = s.getLineFormat() != null ? s.getLineFormat() : new LineFormat();
        l.setColor(new MsoColor((Color) c));
        l.setOn(true);
        s.setLineFormat(l);
      }
    });
  }
}
