/*
 * Moves focus to the go-to input of a FindReplaceDialog2: the text field when it is visible,
 * otherwise the combo box.
 */
package com.tf.write.ui.dlg;

import javax.swing.JComponent;

class GotoFocusTask implements Runnable {
    private final FindReplaceDialog2 owner;

    GotoFocusTask(final FindReplaceDialog2 owner) {
        this.owner = owner;
    }

    public void run() {
        JComponent comp1 = owner.findComponent("IDC_TXT_GOTO_INPUT");
        JComponent comp2 = owner.findComponent("IDC_CMB_GOTO_INPUT");
        if (comp1.isVisible()) {
            comp1.grabFocus();
        } else {
            comp2.grabFocus();
        }
    }
}
