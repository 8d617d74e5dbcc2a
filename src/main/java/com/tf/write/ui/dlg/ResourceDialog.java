/*
 * Exposes ControlDialog's two constructors publicly, one owned by a write host and one by an AWT
 * Dialog, and adds no behaviour of its own.
 */
package com.tf.write.ui.dlg;

import com.tf.common.util.DialogInfo;
import com.tf.write.WriteHost;

import java.awt.Dialog;

/** A dialog built from a .ui template whose labels come from a resource bundle. */
public class ResourceDialog extends ControlDialog {
  public ResourceDialog(WriteHost owner, boolean modal, String template, DialogInfo info) {
    super(owner, modal, template, info);
  }

  public ResourceDialog(Dialog owner, boolean modal, String template, DialogInfo info) {
    super(owner, modal, template, info);
  }
}
