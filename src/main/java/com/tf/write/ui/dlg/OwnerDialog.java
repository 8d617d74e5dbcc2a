/*
 * Routes a double click on a list to its dialog, directly or through the static helper.
 */
package com.tf.write.ui.dlg;

/** A dialog that takes a double click on its list as the choice of the entry. */
interface OwnerDialog {
  void handleDoubleClick();

  static void handleDoubleClick(OwnerDialog dialog) {
    dialog.handleDoubleClick();
  }
}
