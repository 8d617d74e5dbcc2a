/*
 * Opens the font dialog for the host. computeMode disables it when the inherited mode is off or
 * the editor pane reports selection type 9 or 10, and enables it for every other type.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.ui.dlg.FontDialog;

import java.awt.event.ActionEvent;

public class Font extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		if (!isEnabledInMode(computeMode(findContainer(e)))) {
			return;
		}
		WriteHost container = findContainer(e);
		FontDialog.show(container);
	}

	public int computeMode(WriteHost container) {
		int masterMode = super.computeMode(container);

		if (!isEnabledInMode(masterMode)) {
			return 0;
		}

		int type = container.getCommandSet().getWritePanel().getDocumentModel().getSelectionType();

		switch (type) {
		case 9:
		case 10:
			return 0;

		default:
			return 1;
		}
	}
}
