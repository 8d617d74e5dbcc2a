/*
 * Opens FtpLocationDialog for the window that fired the event, with no mode check.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.ui.dlg.FtpLocationDialog;

import java.awt.event.ActionEvent;

public class FtpLocation extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		FtpLocationDialog.showDialog(findContainer(e));
	}
}
