// Stand-in for com.tf.common.control.DialogUtil of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/** Message, confirm and option boxes; types and results are those of JOptionPane. */
public class DialogUtil {
  /** The message type of the paste warnings. */
  public static final int MESSAGE_TYPE = JOptionPane.WARNING_MESSAGE;

  public static void showMessage(Component parent, Object message, String title, int messageType) {
    JOptionPane.showMessageDialog(parent, message, title, messageType);
  }

  /** Asks with the given option type; returns the JOptionPane result (-1 when closed). */
  public static int showMessage(Component parent, Object message, String title, int optionType, int messageType) {
    return JOptionPane.showConfirmDialog(parent, message, title, optionType, messageType);
  }

  public static void showMessageDialog(Component parent, Object message, String title, int messageType) {
    JOptionPane.showMessageDialog(parent, message, title, messageType);
  }

  public static int showConfirm(Component parent, Object message, String title, int optionType, int messageType) {
    return JOptionPane.showConfirmDialog(parent, message, title, optionType, messageType);
  }

  public static int showConfirmDialog(Component parent, Object message, String title, int optionType, int messageType) {
    return JOptionPane.showConfirmDialog(parent, message, title, optionType, messageType);
  }

  public static int showOptionDialog(Component parent, Object message, String title, int optionType, int messageType) {
    return JOptionPane.showConfirmDialog(parent, message, title, optionType, messageType);
  }

  /** Returns the index of the chosen option, or -1 when the box is closed. */
  public static int showOptionDialog(Component parent, Object message, String title, int optionType, int messageType,
      Icon icon, Object[] options, Object initial) {
    return JOptionPane.showOptionDialog(parent, message, title, optionType, messageType, icon, options, initial);
  }

  /** showMessageDialog. */
  public static void b(Component parent, String message, String title, int messageType) {
    showMessageDialog(parent, message, title, messageType);
  }
}
