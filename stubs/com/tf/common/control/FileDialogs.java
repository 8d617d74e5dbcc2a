// Stand-in for com.tf.common.control.FileDialogs of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

import java.awt.Component;

/** Makes file dialogs; mode 0 opens (FileDialog.LOAD), 1 saves (FileDialog.SAVE). */
public class FileDialogs {
  public static FileChooser create(Component parent, Object title, int mode) {
    return new FileChooser(parent, title, mode);
  }

  public static TFFileDialog createFileDialog(Component parent, Object title, int mode) {
    return new FileChooser(parent, title, mode);
  }
}
