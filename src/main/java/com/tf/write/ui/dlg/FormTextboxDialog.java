/*
 * Shows a dialog built from the form text box template, and callers open it through showDialog.
 * For the extended button it first opens a tag dialog. Every event, that one included, is then
 * passed on to ControlDialog's own handling.
 */
package com.tf.write.ui.dlg;

import com.tf.write.WriteHost;
import com.tf.write.ui.WriteResources2;

import java.awt.event.ActionEvent;

public class FormTextboxDialog extends ControlDialog implements ControlListener {

    public FormTextboxDialog(WriteHost host) {
        super(host, true, "com/tf/write/ui/dlg/template/DlgFormTxtbox.ui", WriteResources2.getDialogResource());
    }
    
    public static void showDialog(WriteHost host) {
    	// shows the form text box dialog
        FormTextboxDialog dlg = new FormTextboxDialog(host);
        dlg.show();
    }
    
    public void actionPerformed(ActionEvent evt) {
    	String id = getComponentId(evt.getSource());

        if (id.equals("IDC_EXTENDED")) {                                
            InsertUnknownTagDialog.show(this, "IDS_DLG_TITLE_TAG_UNKNOWN");
        }
        
        super.actionPerformed(evt);
    }
}
