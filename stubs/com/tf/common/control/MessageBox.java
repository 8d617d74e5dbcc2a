// Stand-in for com.tf.common.control.MessageBox of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

import java.awt.Component;

import javax.swing.JOptionPane;

/** A plain message box. */
public class MessageBox {
  public static void showMessage(Component parent, Object message, String title, int messageType) {
    JOptionPane.showMessageDialog(parent, message, title, messageType);
  }
}
