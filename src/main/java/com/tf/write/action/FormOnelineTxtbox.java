/*
 * Opens FormOnelineTextboxDialog for the window that fired the event, with no mode check.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.ui.dlg.FormOnelineTextboxDialog;

import java.awt.event.ActionEvent;

public class FormOnelineTxtbox extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		FormOnelineTextboxDialog.showDialog(findContainer(e));
	}
}
