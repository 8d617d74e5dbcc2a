/*
 * Opens the drop-cap dialog for the host window, but only if isEnabledInMode accepts computeMode's
 * result.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.ui.dlg.DropCapDialog;

import java.awt.event.ActionEvent;

public class DropCap extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		if (!isEnabledInMode(computeMode(findContainer(e)))) {
			return;
		}
		WriteHost container = findContainer(e);
		DropCapDialog.show(container);
	}

	public int computeMode(WriteHost container) {
		int masterMode = super.computeMode(container);

		if (!isEnabledInMode(masterMode)) {
			return 0;
		}

		// Once the inherited mode passes, DropCapDialog.isDropCapAllowed alone decides between 1
		// and 0.
		return (DropCapDialog.isDropCapAllowed(container)) ? 1 : 0;
	}
}
