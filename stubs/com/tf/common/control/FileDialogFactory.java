// Stand-in for com.tf.common.control.FileDialogFactory of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

import java.awt.Component;

/** Makes file dialogs; mode 0 opens (FileDialog.LOAD), 1 saves (FileDialog.SAVE). */
public class FileDialogFactory {
  public static FileDialogAdapter createFileDialog(Component parent, Object title, int mode) {
    return new FileDialogAdapter(parent, title, mode);
  }

  public static FileChooserDialog createDialog(Component parent, Object title, int mode) {
    return new FileChooserDialog(parent, title, mode);
  }
}
