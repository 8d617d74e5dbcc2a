/*
 * Shows an input box prefilled with the current tip and turns the answer into the new tip, keeping
 * the old one when nothing is confirmed.
 */
package com.tf.write.ui.dlg;

import com.tf.write.WriteHost;
import com.tf.write.ui.WriteResources2;

import java.awt.Component;

import javax.swing.JOptionPane;

/** Asks for the screen tip of a hyperlink (the text shown when the mouse rests on it). */
final class ScreenTipDialog {
  private ScreenTipDialog() {
  }

  /** The tip entered, or the current one when the user cancels; an empty entry removes the tip. */
  static String showDialog(WriteHost host, String current) {
    Object answer = JOptionPane.showInputDialog(host instanceof Component ? (Component) host : null,
        WriteResources2.getDialogResource().getString("IDS_SCREEN_TIP_TEXT"),
        WriteResources2.getDialogResource().getString("IDS_SCREEN_TIP_TITLE"), JOptionPane.PLAIN_MESSAGE, null, null, current);
    // A null answer means the box was cancelled or closed, so the old tip is kept unchanged.
    if (answer == null) return current;
    String tip = answer.toString().trim();
    // Surrounding spaces are trimmed first, so an answer of only spaces also removes the tip.
    return tip.length() == 0 ? null : tip;
  }
}
