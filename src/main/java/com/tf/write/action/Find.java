/*
 * Opens FindReplaceDialog2 with argument 0 when the inherited mode is enabled; computeMode adds no
 * check of its own.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.ui.dlg.FindReplaceDialog2;

import java.awt.event.ActionEvent;

public class Find extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		if (!isEnabledInMode(computeMode(findContainer(e)))) {
			return;
		}

		WriteHost container = findContainer(e);
		FindReplaceDialog2.showDialog(container, 0);
	}

	public int computeMode(WriteHost container) {
		return super.computeMode(container);
	}
}
