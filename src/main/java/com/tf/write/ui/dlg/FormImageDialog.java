/*
 * Shows a modal dialog built from the form-image template and fills its align combo with top,
 * middle and bottom labels, in that order, at indexes 0 to 2. The IDC_EXTENDED action opens
 * InsertUnknownTagDialog, and every action is then passed on to ControlDialog.
 */
package com.tf.write.ui.dlg;

import java.awt.event.ActionEvent;

import javax.swing.JComboBox;

import com.tf.write.WriteHost;
import com.tf.write.ui.WriteResources2;

public class FormImageDialog extends ControlDialog implements ControlListener {
    public FormImageDialog(WriteHost hostCtrl) {
        super(hostCtrl, true, "com/tf/write/ui/dlg/template/DlgFormImage.ui",
                WriteResources2.getDialogResource());

        initAlignItems();
    }

    public static void showDialog(WriteHost hostCtrl) {
        FormImageDialog dlg = new FormImageDialog(hostCtrl);
        dlg.show();
    }

    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent event) {
        // The extended tag dialog opens first; the event still reaches the superclass handler
        // afterwards.
        if ( getComponentId(event.getSource()).equals("IDC_EXTENDED") ) {
            InsertUnknownTagDialog.show(this, "IDS_DLG_TITLE_TAG_UNKNOWN");            
        }

        super.actionPerformed(event);
    }

    /**
     * add align items
     */
    private void initAlignItems() {
        JComboBox comp = (JComboBox) findComponent("IDC_ALIGN");
        WriteResources2
                .getStrings("ID_ALIGN");
        comp.addItem(WriteResources2
                .getString("IDS_FORM_IMAGE_TOP"));
        comp.addItem(WriteResources2
                .getString("IDS_FORM_IMAGE_MIDDLE"));
        comp.addItem(WriteResources2
                .getString("IDS_FORM_IMAGE_BOTTOM"));
    }
}
