/*
 * Each click refreshes the dialog's numbering sample through refreshNumStyle; when the click count
 * is 2 it then calls onOk, so a double click accepts the style, while a triple click does nothing
 * extra.
 */
package com.tf.write.ui.dlg;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A click in a list style list of the bullets and numbering dialog shows it in the sample; a double click takes it. */
class NumListMouseListener extends MouseAdapter {
  private final ParagraphListDialog dialog;

  NumListMouseListener(ParagraphListDialog dialog) {
    this.dialog = dialog;
  }

  public void mouseClicked(MouseEvent e) {
    ParagraphListDialog.refreshNumStyle(dialog);
    if (e.getClickCount() == 2) dialog.onOk();
  }
}
