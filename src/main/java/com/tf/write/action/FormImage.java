/*
 * Opens FormImageDialog for the window that fired the event, with no mode check.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.ui.dlg.FormImageDialog;

import java.awt.event.ActionEvent;

public class FormImage extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		FormImageDialog.showDialog(findContainer(e));
	}
}
