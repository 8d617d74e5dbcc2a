// Stand-in for com.tf.common.control.FileChooserDialog of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/** A TFFileDialog shown as a JFileChooser; mode 0 opens (FileDialog.LOAD), 1 saves (FileDialog.SAVE). */
public class FileChooserDialog implements TFFileDialog {
  private final Component parent;
  private final String title;
  private final int mode;
  private String[][] filters;
  private String directory, file;
  private int filterIndex, result = JFileChooser.CANCEL_OPTION;

  public FileChooserDialog(Component parent, Object title, int mode) {
    this.parent = parent;
    this.title = title == null ? null : title.toString();
    this.mode = mode;
  }

  public void setFilters(String[][] filters, int index) {
    this.filters = filters;
    filterIndex = index;
  }

  public void setFileFilters(String[][] filters, int index) {
    setFilters(filters, index);
  }

  public void setDirectory(String dir) {
    directory = dir;
  }

  public void setStartDirectory(String dir) {
    directory = dir;
  }

  public void setInitialDirectory(String dir) {
    directory = dir;
  }

  public void setFile(String file) {
    this.file = file;
  }

  public void setVisible(boolean b) {
    if (b) show();
  }

  public void show() {
    JFileChooser fc = new JFileChooser(directory);
    fc.setDialogTitle(title);
    FileFilter[] made = new FileFilter[filters == null ? 0 : filters.length];
    for (int i = 0; i < made.length; i++) {
      made[i] = filter(filters[i]);
      fc.addChoosableFileFilter(made[i]);
    }
    if (made.length > 0) {
      fc.setAcceptAllFileFilterUsed(false);
      fc.setFileFilter(made[Math.max(0, Math.min(made.length - 1, filterIndex))]);
    }
    if (file != null && file.length() > 0) fc.setSelectedFile(new File(fc.getCurrentDirectory(), new File(file).getName()));
    result = mode == 1 ? fc.showSaveDialog(parent) : fc.showOpenDialog(parent);
    File f = fc.getSelectedFile();
    if (result != JFileChooser.APPROVE_OPTION || f == null) {
      file = null;
      return;
    }
    directory = f.getAbsoluteFile().getParent();
    if (!directory.endsWith(File.separator)) directory += File.separator;
    file = f.getName();
    for (int i = 0; i < made.length; i++) if (made[i] == fc.getFileFilter()) filterIndex = i;
    // a name typed with another offered type's extension is of that type ("x.rtf" under *.doc)
    for (int i = made.length - 1; i >= 0; i--) if (!made[filterIndex].accept(f) && made[i].accept(f)) filterIndex = i;
  }

  private static FileFilter filter(String[] row) {
    String[] exts = (row.length > 1 ? row[1] : "*").split("[;, ]+");
    return new FileFilter() {
      public boolean accept(File f) {
        if (f.isDirectory()) return true;
        String name = f.getName().toLowerCase();
        for (String e : exts) {
          String x = e.replaceFirst("^\\*?\\.?", "").toLowerCase();
          if (x.length() == 0 || x.equals("*") || name.endsWith("." + x)) return true;
        }
        return false;
      }

      public String getDescription() {
        return row[0];
      }
    };
  }

  public int getResult() {
    return result;
  }

  public String getFile() {
    return file;
  }

  public String getDirectory() {
    return directory;
  }

  public int getFilterIndex() {
    return filterIndex;
  }
}
