/*
 * Opens FormRadioButtonDialog for the window that fired the event, with no mode check.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.ui.dlg.FormRadioButtonDialog;

import java.awt.event.ActionEvent;

public class FormRadiobtn extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		FormRadioButtonDialog.showDialog(findContainer(e));
	}
}
