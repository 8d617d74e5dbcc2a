/*
 * Redoes through the host's write panel and then renumbers lists in the text body; it is enabled
 * only when the base mode allows it and the panel can redo.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.ListUtils;

import java.awt.event.ActionEvent;

/**
 * Redoes the last undone editing operation.
 */
public class Redo extends WriteAction {

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent evt) {
		if (!isEnabledInMode(computeMode(findContainer(evt)))) {
			return;
		}

		findContainer(evt).getWritePanel().redo();
		// Runs after the redo so list numbering reflects the restored content.
		ListUtils.updateListNumbers(findTextBody(evt));
	}

	public int computeMode(WriteHost panel) {
		if (!isEnabledInMode(super.computeMode(panel))) {
			return 0;
		}
		return panel.getWritePanel().canRedo() ? 1
				: 0;
	}

	public boolean isActive() {
		return true;
	}
}
