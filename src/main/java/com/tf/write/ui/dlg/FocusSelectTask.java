/*
 * A Runnable that focuses a spin control's text field and selects all of its text, so the next
 * keystroke replaces it.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.TFSpinControl;

class FocusSelectTask implements Runnable{

	private final TFSpinControl spinControl;
	private final BulletDialog owner;
	
	FocusSelectTask(BulletDialog dialog, TFSpinControl spinner){
		owner = dialog;
		spinControl = spinner;
	}
	
	public void run(){
		spinControl.textField.requestFocus();
		spinControl.textField.selectAll();
	}
}
