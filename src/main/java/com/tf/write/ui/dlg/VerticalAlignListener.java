/*
 * Each event repaints the whole owning TableDialog; the listener keeps no state of its own.
 */
package com.tf.write.ui.dlg;

/** Picking a vertical alignment of the table dialog's cell tab redraws the alignment samples. */
class VerticalAlignListener implements DialogListener {
  private final TableDialog dialog;

  VerticalAlignListener(TableDialog dialog) {
    this.dialog = dialog;
  }

  public void onEvent() {
    dialog.repaint();
  }
}
