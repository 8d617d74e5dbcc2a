/*
 * Dialog built from a UI template for inserting an applet; construction fills the alignment combo,
 * and the extended and parameter buttons each open a tag-entry dialog with their own title.
 */
package com.tf.write.ui.dlg;

import com.tf.write.WriteHost;
import com.tf.write.ui.WriteResources2;

import java.awt.event.ActionEvent;

public class InsertAppletDialog extends ResourceDialog implements ControlListener {

    public InsertAppletDialog(WriteHost wh) {
        super(wh, true, "com/tf/write/ui/dlg/template/DlgInsertApplet.ui",
            WriteResources2.getResources());
        
        // Runs after the superclass constructor has loaded the template.
        initControls();
    }
    
    
    public static void show(WriteHost wh) {
        InsertAppletDialog appletDialog = new InsertAppletDialog(wh);
        appletDialog.show();
    }

    public void actionPerformed(ActionEvent e) {
        String id = getComponentId(e.getSource());
        
        if (id.equals("IDC_EXTENDED")) {
            InsertUnknownTagDialog.show(this, "IDS_DLG_TITLE_TAG_UNKNOWN");
        } else if (id.equals("IDC_APPLET_PARAM")) {
            InsertUnknownTagDialog.show(this, "IDS_DLG_TITLE_APPLET_PARAM");
        }
        
        // Every event, including the two handled above, still reaches the base dialog's handler.
        super.actionPerformed(e);
    }
    
    private void initControls () {
        addComboItems("IDC_ALIGN", "ID_ALIGN");
    }
}
