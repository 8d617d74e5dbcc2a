/*
 * After the mode check, opens InsertPageNumberDialog for the host found from the event; the dialog
 * does the rest.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.ui.dlg.InsertPageNumberDialog;

import java.awt.event.ActionEvent;

/**
 * Opens the page number dialog, which puts page numbers into the header or footer.
 */
public class InsertPageNumberFrame extends WriteAction {

	public void actionPerformed(ActionEvent ae) {
		if (!isEnabledInMode(computeMode(findContainer(ae)))) {
			return;
		}
		InsertPageNumberDialog.show(findContainer(ae));
	}
}
