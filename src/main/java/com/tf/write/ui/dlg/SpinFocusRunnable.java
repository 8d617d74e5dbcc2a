package com.tf.write.ui.dlg;

import com.tf.common.control.TFSpinControl;

class SpinFocusRunnable implements Runnable {

    private final TabDialog host;
    private final TFSpinControl spinner;

    /**
     * <p>
     * Constructs a new <code>SpinFocusRunnable</code>.
     * </p>
     * 
     * @param host     the <code>TabDialog</code>
     * @param spinner  the spin control
     */
    SpinFocusRunnable(TabDialog host, TFSpinControl spinner) {
        this.host = host;
        this.spinner = spinner;
    }

    /**
     * {@inheritDoc}
     */
    public void run() {
        // Meant to run after the spinner is shown, so focus lands in its text field and the whole
        // value is selected for overwriting.
        spinner.textField.requestFocus();
        spinner.textField.selectAll();
    }
}
