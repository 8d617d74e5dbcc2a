/*
 * Calls TabDialog.refreshFields on each mouse release in the list; presses and keyboard moves do
 * not update the fields.
 */
package com.tf.write.ui.dlg;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A click in the tab stop list of the tab dialog shows that tab stop in the fields. */
class TabListMouseListener extends MouseAdapter {
  private final TabDialog dialog;

  TabListMouseListener(TabDialog dialog) {
    this.dialog = dialog;
  }

  public void mouseReleased(MouseEvent e) {
    TabDialog.refreshFields(dialog);
  }
}
