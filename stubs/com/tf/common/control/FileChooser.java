// Stand-in for com.tf.common.control.FileChooser of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

import java.awt.Component;

/** A file dialog (see FileChooserDialog). */
public class FileChooser extends FileChooserDialog {
  public FileChooser(Component parent, Object title, int mode) {
    super(parent, title, mode);
  }
}
