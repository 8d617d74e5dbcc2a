/*
 * Dialog built from its .ui template and the dialog resources. The constructor fills the
 * target-frame combo box. Each button action first checks for the extended control, which opens
 * the unknown-tag dialog, and then the base class handles the event.
 */
package com.tf.write.ui.dlg;

import com.tf.write.WriteHost;
import com.tf.write.ui.WriteResources2;

import java.awt.event.ActionEvent;

import javax.swing.JComboBox;

public class HyperlinkDialog extends ResourceDialog implements ControlListener
{
    /**
     * The order here is the order of the entries in the target-frame combo box.
     */
    public static final String[] TARGET_FRAMES = { "_self", "_parent", "_top", "_blank" };

    public HyperlinkDialog(WriteHost ownerFrame)
    {
        super(ownerFrame, true, "com/tf/write/ui/dlg/template/DlgDoHyperlink.ui", WriteResources2.getDialogResource());
        populateTargetFrames();
    }

    public static void open(WriteHost ownerFrame)
    {
        new HyperlinkDialog(ownerFrame).show();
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

    private void populateTargetFrames()
    {
        JComboBox combo = (JComboBox) findComponent("IDC_TARGET_FRAME_CB");
        for (int i = 0; i < TARGET_FRAMES.length; i++)
        {
            combo.addItem(TARGET_FRAMES[i]);
        }
    }
}
