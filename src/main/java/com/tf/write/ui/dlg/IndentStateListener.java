/*
 * Keeps the table dialog's left-indent spin in step with the alignment group: index 0 enables it
 * only when the wrap group is also at 0, and any other alignment disables it.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.TFSpinControl;

class IndentStateListener
    implements DialogListener {

    private final TableDialog dialog;

    IndentStateListener(TableDialog dialog) {
        this.dialog = dialog;
    }

    public void onEvent() {
        int alignIdx = TableDialog.getAlignGroup(dialog).getSelectedIndex();
        if (alignIdx == 0) {
            if (TableDialog.getWrapGroup(dialog).getSelectedIndex() == 0) {
                ((TFSpinControl) dialog.findComponent("IDC_INDENT_FROM_LEFT_SPIN")).setEnabled(true);
            }
        } else {
            ((TFSpinControl) dialog.findComponent("IDC_INDENT_FROM_LEFT_SPIN")).setEnabled(false);
        }
        // Runs unconditionally, passing the selected alignment item to getCellAt.
        dialog.getCellAt(TableDialog.getAlignGroup(dialog).getItem(alignIdx));
    }
}
