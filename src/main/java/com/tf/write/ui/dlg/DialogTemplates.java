/*
 * Holds Swing borders and a colour as interface constants, created once and shared by every
 * implementing dialog.
 */
package com.tf.write.ui.dlg;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/** Borders and colours the dialogs built from templates share. */
public interface DialogTemplates {
  /** The frame of a scrolled list or other container. */
  Border defaultLineBorder = BorderFactory.createLineBorder(Color.gray);
  /** The inner padding of a list or field inside such a frame. */
  Border emptyCompoundBorder = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(),
      BorderFactory.createEmptyBorder(1, 2, 1, 2));
  /**
   * The upper-case names are aliases of the same border objects, not copies, so either name gives
   * the identical instance.
   */
  Border CONTAINER_BORDER = defaultLineBorder;
  Border CONTROL_BORDER = emptyCompoundBorder;
  /** The colour of separator lines. */
  Color highlightColor = new Color(0x99, 0x99, 0x99);
}
