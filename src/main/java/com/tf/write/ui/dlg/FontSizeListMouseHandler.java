/*
 * On mouse release, copies the chosen size into the size field, then into the preview tool, and
 * repaints the previews.
 */
package com.tf.write.ui.dlg;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A click in the size list of the font dialog puts the size into the size field and preview. */
class FontSizeListMouseHandler extends MouseAdapter {
  private final FontDialog dialog;

  FontSizeListMouseHandler(FontDialog dialog) {
    this.dialog = dialog;
  }

  public void mouseReleased(MouseEvent e) {
    String size = dialog.getListSelectedValue("IDC_STYLE_FONT_SIZE_LIST");
    if (size == null) return;
    dialog.setControlText("IDC_STYLE_FONT_SIZE_EDIT", size);
    // The field takes the text first; a value that isn't a whole number stops here and leaves the
    // preview and repaint untouched.
    try {
      dialog.previewTool.setFontSize(Integer.parseInt(size));
    } catch (NumberFormatException ex) {
      return;
    }
    FontDialog.repaintPreviewsOf(dialog);
  }
}
