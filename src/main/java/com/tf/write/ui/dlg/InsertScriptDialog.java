package com.tf.write.ui.dlg;

import java.awt.event.ActionEvent;

import javax.swing.JComboBox;

import com.tf.write.WriteHost;
import com.tf.write.ui.WriteResources2;

public class InsertScriptDialog extends ControlDialog implements ControlListener {
    // constants for language list indexes
    private static final int JAVASCRIPT_INDEX = 0;
    
    private static final int VBSCRIPT_INDEX = 1;

    // list of languages (will be used in adding language entries)
    private static final String[] LANGUAGE_NAMES = { "JavaScript", "VBScript" };

    // list of script templates.  appropriate index corresponds to index of
    // the script language
    private static final String[] SCRIPT_TEMPLATES = {
        "<!-- JavaScript\r\n\r\n"
        + "// - JavaScript -->\r\n",
            "<!-- VBScript\r\n\r\n"
            + "-->\r\n"
    };

    public InsertScriptDialog(WriteHost hostCtrl) {
        super(hostCtrl, true, "com/tf/write/ui/dlg/template/DlgInsertScript.ui",
                WriteResources2.getDialogResource());

        initLanguages();
    }

    public static void showDialog(WriteHost hostCtrl) {
        InsertScriptDialog dlg = new InsertScriptDialog(hostCtrl);
        dlg.show();
    }

    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent event) {
        // The extended button opens the unknown-tag dialog before the base class handling runs.
        if ( getComponentId(event.getSource()).equals("IDC_EXTENDED") ) {
            InsertUnknownTagDialog.show(this, "IDS_DLG_TITLE_TAG_UNKNOWN");            
        }

        super.actionPerformed(event);
    }

    /**
     * add language items
     */
    private void initLanguages() {
        JComboBox comp = (JComboBox) findComponent("IDC_SCRIPT_LANGUAGE_COMBO");
        // Items are added by index so the combo position matches the template index.
        comp.addItem(LANGUAGE_NAMES[ JAVASCRIPT_INDEX ]);
        comp.addItem(LANGUAGE_NAMES[ VBSCRIPT_INDEX ]);
    }
}
