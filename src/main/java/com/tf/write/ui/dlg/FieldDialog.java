/*
 * Declares the per-field refresh callback, plus a static helper that simply forwards to the
 * dialog's own implementation.
 */
package com.tf.write.ui.dlg;

/** A dialog whose fields are brought up to date when one of them loses the focus. */
interface FieldDialog {
  /** Brings the controls depending on the named field up to date. */
  void updateControl(String name);

  static void updateControl(FieldDialog dialog, String name) {
    dialog.updateControl(name);
  }
}
