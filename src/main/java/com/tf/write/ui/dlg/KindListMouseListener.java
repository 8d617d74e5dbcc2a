/*
 * On mouse release it rebuilds the border tab's width choices, and then its sides, through the
 * dialog's package-level refreshPageWidths with the page flag false.
 */
package com.tf.write.ui.dlg;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A click in the border style list of the borders dialog refreshes the width choices. */
class KindListMouseListener extends MouseAdapter {
  private final OutlineAndShadeDialog dialog;

  KindListMouseListener(OutlineAndShadeDialog dialog) {
    this.dialog = dialog;
  }

  public void mouseReleased(MouseEvent e) {
    OutlineAndShadeDialog.refreshPageWidths(dialog, false);
  }
}
