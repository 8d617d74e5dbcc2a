/*
 * Builds the check box properties dialog from its UI template and the shared dialog strings,
 * adding only the Extended button's behaviour.
 */
package com.tf.write.ui.dlg;

import com.tf.write.WriteHost;
import com.tf.write.ui.WriteResources2;

import java.awt.event.ActionEvent;

/** Properties of a form check box; Extended opens the tag attribute dialog, like the other form dialogs. */
public class FormCheckboxDialog extends ControlDialog implements ControlListener {
  public FormCheckboxDialog(WriteHost host) {
    super(host, true, "com/tf/write/ui/dlg/template/DlgFormCheckbox.ui", WriteResources2.getDialogResource());
  }

  public static void show(WriteHost host) {
    new FormCheckboxDialog(host).setVisible(true);
  }

  public void actionPerformed(ActionEvent e) {
    // The tag dialog opens first; the event then still goes to ControlDialog's own handling, as it
    // does for every other control.
    if (getComponentId(e.getSource()).equals("IDC_EXTENDED")) InsertUnknownTagDialog.show(this, "IDS_DLG_TITLE_TAG_UNKNOWN");
    super.actionPerformed(e);
  }
}
