/*
 * Opens the br insertion dialog on the event's host, with no mode check.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.ui.dlg.InsertBrDialog;

import java.awt.event.ActionEvent;

public class InsertBr extends WriteAction {
	
	public void actionPerformed(ActionEvent ae) {
		InsertBrDialog.open(findContainer(ae));

	}
	
}
