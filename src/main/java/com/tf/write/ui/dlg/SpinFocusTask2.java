/*
 * Runnable that moves focus into a spin control's text field and selects its text, so typing
 * replaces the current value.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.TFSpinControl;

class SpinFocusTask2 implements Runnable {

	private final TFSpinControl spinControl;
	private final InsertRowDialog dialog;

	SpinFocusTask2(InsertRowDialog dialog, TFSpinControl spinControl) {
		this.dialog = dialog;
		this.spinControl = spinControl;
	}

	public void run() {
		spinControl.textField.requestFocus();
		spinControl.textField.selectAll();
	}
}
