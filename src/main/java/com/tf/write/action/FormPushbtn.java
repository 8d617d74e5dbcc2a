/*
 * Opens FormPushbtnDialog for the window that fired the event, with no mode check.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.ui.dlg.FormPushbtnDialog;

import java.awt.event.ActionEvent;

public class FormPushbtn extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		FormPushbtnDialog.show(findContainer(e));
	}
}
