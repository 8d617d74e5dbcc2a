/*
 * A static-only helper. confirmSave fills the IDS_SAVE_RECOVERED message with the file name and
 * shows it as a warning with Yes, No and Cancel. The other three entry points only forward to it
 * with the same arguments. The private constructor prevents instances.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.DialogUtil;
import com.tf.common.manager.ResourceManager;
import com.tf.write.ui.WriteResources2;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;

/**
 * Closing a document recovered from an auto-save file: asks whether to save it. The answer is
 * 0 save, 1 close without saving, 2 (or -1 when the box is closed) cancel.
 */
public final class SaveDialog {
  private SaveDialog() {
  }

  /** Asks the question for the window (a frame, applet or other host component). */
  public static int confirmSave(Object owner, String fileName) {
    // Only the last element of the path replaces the placeholder: "/tmp/a/report.doc" shows as
    // "report.doc".
    String msg = WriteResources2.getDialogResource().getString("IDS_SAVE_RECOVERED")
        .replace("@@FILE@@", new File(fileName).getName());
    // An owner that is not a Component, such as a plain window handle object, gives the box a null
    // parent.
    return DialogUtil.showMessage(owner instanceof Component ? (Component) owner : null, msg,
        ResourceManager.getString("@@TFWRITE@@"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
  }

  public static int showChoice(Object owner, String fileName) {
    return confirmSave(owner, fileName);
  }

  public static int ask(Object owner, String fileName) {
    return confirmSave(owner, fileName);
  }

  public static int showSaveOptions(Object owner, String fileName) {
    return confirmSave(owner, fileName);
  }
}
