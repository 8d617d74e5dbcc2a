/*
 * Modal dialog for a one-line text box form field, laid out from the DlgFormOnelineTxtbox.ui
 * template; the IDC_EXTENDED button opens a tag dialog, and then the event is passed on to
 * ControlDialog.
 */
package com.tf.write.ui.dlg;

import com.tf.write.WriteHost;
import com.tf.write.ui.WriteResources2;

import java.awt.event.ActionEvent;

/**
 * Dialog for a one-line text box form field.
 * 
 */
public class FormOnelineTextboxDialog extends ControlDialog
        implements ControlListener {

    public FormOnelineTextboxDialog(WriteHost host) {

        super(host, true,
                "com/tf/write/ui/dlg/template/DlgFormOnelineTxtbox.ui",
                WriteResources2.getDialogResource());
    }

    /**
     * Shows this dialog for the specified host.
     */
    public static void showDialog(WriteHost mainFrame) {
        FormOnelineTextboxDialog dlg = new FormOnelineTextboxDialog(mainFrame);
        dlg.show();
    }

    public void actionPerformed(ActionEvent event) {

        String id = getComponentId(event.getSource());

        // Every other control id goes straight to the superclass handler.
        if (id.equals("IDC_EXTENDED")) {
            InsertUnknownTagDialog.show(this, "IDS_DLG_TITLE_TAG_UNKNOWN");
        }

        super.actionPerformed(event);
    }
}
