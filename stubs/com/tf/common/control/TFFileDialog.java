// Stand-in for com.tf.common.control.TFFileDialog of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

/**
 * A file dialog. Filters are rows {description, extensions} (extensions like "doc", "*.doc;*.rtf"
 * or "*"). After it is shown, getResult() is 0 when a file was chosen; getDirectory() then ends
 * with a separator, so getDirectory() + getFile() is the path.
 */
public interface TFFileDialog {
  void setFilters(String[][] filters, int index);

  void setDirectory(String dir);

  void setStartDirectory(String dir);

  void setFile(String file);

  void setVisible(boolean b);

  void show();

  int getResult();

  String getFile();

  String getDirectory();

  int getFilterIndex();
}
