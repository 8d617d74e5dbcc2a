package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.ui.dlg.FindReplaceDialog2;

import java.awt.event.ActionEvent;

/**
 * Searches for the text specified and replaces it with new text.
 */
public class Replace extends WriteAction {

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent evt) {
		if (!isEnabledInMode(computeMode(findContainer(evt)))) {
			return;
		}
		// The second argument, 1, selects the replace mode of the find-and-replace dialog.
		FindReplaceDialog2.showDialog(findContainer(evt),
				1);
	}

	public int computeMode(WriteHost panel) {
		return super.computeMode(panel);
	}

}
