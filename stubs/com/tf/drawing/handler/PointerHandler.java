// Stand-in for com.tf.drawing.handler.PointerHandler of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.DrawingPane;

import java.awt.event.MouseEvent;

/** Shows the host's pop-up menu for a right click. */
public class PointerHandler extends EditHandler {
  public PointerHandler(DialogCallback callback) {
    super(callback);
  }

  public void mousePressed(MouseEvent e) {
    if (!e.isPopupTrigger()) return;
    DrawingPane pane = callback.getDrawingPane();
    if (pane != null) callback.showPopup(pane.hitTest(e));
  }

  public void mouseReleased(MouseEvent e) {
    mousePressed(e);
  }
}
