/*
 * Opens FormMenuDialog for the window that fired the event, with no mode check.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.ui.dlg.FormMenuDialog;

import java.awt.event.ActionEvent;

public class FormMenu extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		FormMenuDialog.showDialog(findContainer(e));
	}
}
