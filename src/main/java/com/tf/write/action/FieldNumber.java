/*
 * Opens the field-number dialog when computeMode allows it.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.ui.dlg.FieldNumberDialog;

import java.awt.event.ActionEvent;

public class FieldNumber extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		if (!isEnabledInMode(computeMode(findContainer(e)))) {
			return;
		}
		WriteHost container = findContainer(e);
		FieldNumberDialog.show(container);
	}

	public int computeMode(WriteHost container) {
		int masterMode = super.computeMode(container);

		if (!isEnabledInMode(masterMode)) {
			return 0;
		}

		// Only selection types 0, 1, 2 and 8 reported by the editor pane enable the command; any
		// other type gives 0.
		int type = container.getCommandSet().getWritePanel().getDocumentModel().getSelectionType();

		switch (type) {
		case 8:
		case 1:
		case 0:
		case 2:
			return 1;

		default:
			return 0;
		}
	}
}
