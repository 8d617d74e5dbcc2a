// Stand-in for com.tf.common.control.FileDialogAdapter of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

import java.awt.Component;

/** A file dialog (see FileChooserDialog). */
public class FileDialogAdapter extends FileChooserDialog {
  public FileDialogAdapter(Component parent, Object title, int mode) {
    super(parent, title, mode);
  }
}
