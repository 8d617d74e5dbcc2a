package com.tf.write.ui.dlg;

import com.tf.common.control.TFSpinControl;

/**
 * Focuses inner text field of {@link TFSpinControl} and selects it.
 */
class FocusAndSelectTask implements Runnable {

    /** The Dialog into which the control belongs */
    private final ControlDialog dialog;

    /** The {@link TFSpinControl} which contents will be selected */
    private final TFSpinControl spinControl;

    FocusAndSelectTask(ControlDialog dlg, TFSpinControl sc) {
        dialog = dlg;
        spinControl = sc;
    }

    public void run() {
        // Runs later via SwingUtilities.invokeLater, so focus is requested only after the event
        // that queued it has finished.
        spinControl.textField.requestFocus();
        // Selecting all after focusing means the next typed value replaces the whole field.
        spinControl.textField.selectAll();
    }
}
