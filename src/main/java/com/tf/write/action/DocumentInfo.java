/*
 * After the mode check, opens DocPropsDialog for the host found from the event; nothing else is
 * done here.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.ui.dlg.DocPropsDialog;

import java.awt.event.ActionEvent;

/**
 * Shows the properties and statistics of the document.
 */
public class DocumentInfo extends WriteAction {

	public void actionPerformed(ActionEvent e) {
		if (!isEnabledInMode(computeMode(findContainer(e)))) {
			return;
		}
		DocPropsDialog.show(findContainer(e));
	}
}
