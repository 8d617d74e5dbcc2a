/*
 * Opens FormCheckboxDialog for the window that fired the event, with no mode check.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.ui.dlg.FormCheckboxDialog;

import java.awt.event.ActionEvent;

public class FormCheckbox extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		FormCheckboxDialog.show(findContainer(e));
	}
}
