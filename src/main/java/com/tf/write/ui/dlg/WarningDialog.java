/*
 * Shows one warning box whose text is the dialog resource's IDS_WARN_PARTIAL_TABLE string and
 * whose title is the "@@TFWRITE@@" resource string.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.DialogUtil;
import com.tf.common.manager.ResourceManager;
import com.tf.write.ui.WriteResources2;

import java.awt.Component;

import javax.swing.JOptionPane;

/** Tells the user that a selection covering part of a table cannot be deleted that way. */
public final class WarningDialog {
  private WarningDialog() {
  }

  public static void show(Object owner) {
    // An owner that is not an AWT Component is passed as null, which leaves the placement of the
    // box to DialogUtil.
    DialogUtil.showMessage(owner instanceof Component ? (Component) owner : null,
        WriteResources2.getDialogResource().getString("IDS_WARN_PARTIAL_TABLE"), ResourceManager.getString("@@TFWRITE@@"),
        JOptionPane.WARNING_MESSAGE);
  }
}
