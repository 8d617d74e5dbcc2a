// Stand-in for com.tf.xcom.clipart.ClipartDialog of the outside library com.tf.xcom, which cannot be had; written from this project's calls.
package com.tf.xcom.clipart;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import com.tf.common.filesystem.FileSystemSettings;
import com.tf.xcom.clipart.event.ClipartAdapter;
import com.tf.xcom.clipart.event.ClipartEvent;

/** No clip art gallery ships here: the user picks a picture file, which goes to the listener. */
public class ClipartDialog {
  public static void showDialog(Frame owner, boolean modal, ClipartAdapter listener, boolean multiple) {
    JFileChooser chooser = new JFileChooser(FileSystemSettings.getInstance().getPath("DOCS"));
    chooser.setFileFilter(new FileNameExtensionFilter("Pictures", ImageIO.getReaderFileSuffixes()));
    if (chooser.showOpenDialog(owner) != JFileChooser.APPROVE_OPTION) return;
    File file = chooser.getSelectedFile();
    String name = file.getName();
    try {
      listener.imageSelected(new ClipartEvent(owner, Files.readAllBytes(file.toPath()),
          name.substring(name.lastIndexOf('.') + 1).toLowerCase()));
    } catch (IOException e) {
      JOptionPane.showMessageDialog(owner, e.getMessage(), name, JOptionPane.ERROR_MESSAGE);
    }
  }
}
