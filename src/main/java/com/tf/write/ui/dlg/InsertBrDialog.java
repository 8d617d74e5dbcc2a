/*
 * Dialog built from its .ui template. The extended control opens the unknown-tag dialog, and every
 * action, that one included, is then passed on to the base class.
 */
package com.tf.write.ui.dlg;

import com.tf.write.WriteHost;
import com.tf.write.ui.WriteResources2;

import java.awt.event.ActionEvent;

public class InsertBrDialog extends ResourceDialog implements ControlListener
{
    public InsertBrDialog(WriteHost ownerFrame)
    {
        super(ownerFrame, true, "com/tf/write/ui/dlg/template/DlgInsertBr.ui", WriteResources2.getDialogResource());
    }

    public static void open(WriteHost ownerFrame)
    {
        // Builds a new dialog on each call and shows it.
        new InsertBrDialog(ownerFrame).show();
    }

    public void actionPerformed(ActionEvent e)
    {
        String name = getComponentId(e.getSource());
        if (name.equals("IDC_EXTENDED"))
        {
            InsertUnknownTagDialog.show(this, "IDS_DLG_TITLE_TAG_UNKNOWN");
        }
        super.actionPerformed(e);
    }
}
