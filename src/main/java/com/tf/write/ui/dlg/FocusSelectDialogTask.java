/*
 * A Runnable that moves keyboard focus to a spin control's text field and selects all of its text,
 * so that typing replaces the value.
 */
package com.tf.write.ui.dlg;

import com.tf.common.control.TFSpinControl;

class FocusSelectDialogTask implements Runnable{
	
	private final TFSpinControl spinControl;
	private final CellOptionDialog owner;
	
	FocusSelectDialogTask(CellOptionDialog dialog, TFSpinControl spinner){
		this.owner = dialog;
		this.spinControl = spinner;
	}
	
	public void run(){
		spinControl.textField.requestFocus();
		spinControl.textField.selectAll();
	}
}
