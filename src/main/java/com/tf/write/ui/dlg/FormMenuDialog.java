/*
 * Shows a modal dialog built from the form-menu template; the IDC_EXTENDED action opens
 * InsertUnknownTagDialog, and every action then goes on to ControlDialog's handler.
 */
package com.tf.write.ui.dlg;

import java.awt.event.ActionEvent;

import com.tf.write.WriteHost;
import com.tf.write.ui.WriteResources2;

public class FormMenuDialog extends ControlDialog implements ControlListener {
    public FormMenuDialog(WriteHost hostCtrl) {
        super(hostCtrl, true, "com/tf/write/ui/dlg/template/DlgFormMenu.ui",
                WriteResources2.getDialogResource());
    }

    public static void showDialog(WriteHost hostCtrl) {
        FormMenuDialog dlg = new FormMenuDialog(hostCtrl);
        dlg.show();
    }

    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent event) {
        if ( getComponentId(event.getSource()).equals("IDC_EXTENDED") ) {
            InsertUnknownTagDialog.show(this, "IDS_DLG_TITLE_TAG_UNKNOWN");
        }
        super.actionPerformed(event);
    }
}
