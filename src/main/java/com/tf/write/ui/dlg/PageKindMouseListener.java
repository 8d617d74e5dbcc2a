/*
 * On each mouse release in the page border style list, has the dialog refresh its page width
 * choices, passing true.
 */
package com.tf.write.ui.dlg;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A click in the page border style list of the borders dialog refreshes the width choices. */
class PageKindMouseListener extends MouseAdapter {
  private final OutlineAndShadeDialog dialog;

  PageKindMouseListener(OutlineAndShadeDialog dialog) {
    this.dialog = dialog;
  }

  public void mouseReleased(MouseEvent e) {
    OutlineAndShadeDialog.refreshPageWidths(dialog, true);
  }
}
