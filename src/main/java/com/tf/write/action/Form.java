/*
 * Opens FormDialog for the window that fired the event, with no mode check.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.ui.dlg.FormDialog;

import java.awt.event.ActionEvent;

public class Form extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		FormDialog.showDialog(findContainer(e));
	}
}
