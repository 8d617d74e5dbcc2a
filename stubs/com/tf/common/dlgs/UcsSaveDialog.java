// Stand-in for com.tf.common.dlgs.UcsSaveDialog of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.dlgs;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Asks whether to save although some characters cannot be kept; 0 (OK) saves, other answers do not. */
public class UcsSaveDialog {
  public static int showDialog(Component parent, String message) {
    JTextArea text = new JTextArea(message);
    text.setEditable(false);
    text.setLineWrap(true);
    text.setWrapStyleWord(true);
    JScrollPane scroll = new JScrollPane(text);
    scroll.setPreferredSize(new Dimension(360, 160));
    return JOptionPane.showConfirmDialog(parent, scroll, null, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
  }
}
