/*
 * Opens FramePropertyDialog for the window that fired the event, with no mode check.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.ui.dlg.FramePropertyDialog;

import java.awt.event.ActionEvent;

public class FrameProperty extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		FramePropertyDialog.showDialog(findContainer(e));
	}
}
