/*
 * Builds a frame-properties dialog from a UI template and the dialog resources, then fills its
 * combo boxes once in the constructor, so the controls are populated before showDialog makes the
 * dialog visible. The target-frame list is shared with HyperlinkDialog.
 */
package com.tf.write.ui.dlg;

import com.tf.write.WriteHost;
import com.tf.write.ui.WriteResources2;

import javax.swing.JComboBox;

public class FramePropertyDialog extends ControlDialog implements DialogTemplates {

    public FramePropertyDialog(WriteHost parent) {
        super(parent, true, "com/tf/write/ui/dlg/template/DlgFrameProperty.ui", WriteResources2.getDialogResource());

        populateControls();
    }

    public static void showDialog(WriteHost parent) {
        FramePropertyDialog f = new FramePropertyDialog(parent);
        f.show();
    }

    private void populateControls() {
        // Load target frames.
        JComboBox cb = (JComboBox) this.findComponent("IDC_TARGET_FRAME"); //$NON-NLS-1$
        // Items are added in the order they appear in HyperlinkDialog.TARGET_FRAMES.
        for (int i = 0; i < HyperlinkDialog.TARGET_FRAMES.length; i++) {
            cb.addItem(HyperlinkDialog.TARGET_FRAMES[i]);
        }

        // Width and height type combos draw on the same resource list, so both offer identical
        // choices.
        this.addComboItems("IDC_FRAME_WIDTH_TYPE", "ID_FRAME_SIZE_TYPE"); //$NON-NLS-1$ //$NON-NLS-2$
        this.addComboItems("IDC_FRAME_HEIGHT_TYPE", "ID_FRAME_SIZE_TYPE"); //$NON-NLS-1$ //$NON-NLS-2$
        this.addComboItems("IDC_FRAME_SCROLLBAR", "ID_SCROLL_TYPE"); //$NON-NLS-1$ //$NON-NLS-2$

    }
}
