/*
 * Gives focus to a spin control's text field and selects its whole content, so typing replaces the
 * current value.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.TFSpinControl;

class SpinFocusTask implements Runnable {
    private final TFSpinControl spinControl;
    private final TablePositionDialog owner;

    SpinFocusTask(final TablePositionDialog owner, final TFSpinControl spinControl) {
        this.owner = owner;
        this.spinControl = spinControl;
    }

    public void run() {
        spinControl.textField.requestFocus();
        spinControl.textField.selectAll();
    }
}
