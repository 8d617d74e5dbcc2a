// Stand-in for com.tf.common.control.AppletFileDialogFactory of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * The wait windows shown while a remote file loads or saves: a small undecorated window with a
 * running progress bar, shown (and painted at once) over the given component until it is closed.
 */
public class AppletFileDialogFactory {
  private static Window open(Component owner) {
    Window w = owner == null ? null : owner instanceof Window ? (Window) owner : SwingUtilities.getWindowAncestor(owner);
    JDialog d = new JDialog(w, Dialog.ModalityType.MODELESS);
    d.setUndecorated(true);
    JProgressBar bar = new JProgressBar();
    bar.setIndeterminate(true);
    bar.setPreferredSize(new Dimension(240, 18));
    bar.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
    d.getContentPane().add(bar);
    d.pack();
    d.setLocationRelativeTo(owner);
    d.setVisible(true);
    d.getRootPane().paintImmediately(d.getRootPane().getBounds());
    return d;
  }

  private static void close(Window w) {
    if (w != null) w.dispose();
  }

  public static Window createDialog(Component owner) {
    return open(owner);
  }

  public static Window createWaitWindow(Component owner) {
    return open(owner);
  }

  public static Window showWaitDialog(Component owner) {
    return open(owner);
  }

  public static Window showWaitingDialog(Component owner) {
    return open(owner);
  }

  public static void disposeDialog(Window w) {
    close(w);
  }

  public static void disposeWaitWindow(Window w) {
    close(w);
  }

  public static void closeWaitDialog(Window w) {
    close(w);
  }

  public static void closeWaitingDialog(Window w) {
    close(w);
  }
}
