/*
 * Opens the paragraph dialog for the host window, but only when computeMode allows it: the base
 * WriteAction mode must be enabled and the editor caret must not be in state 9 or 10.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.ui.dlg.ParagraphDialog2;

import java.awt.event.ActionEvent;

/**
 * Displays the paragraph dialog box.
 */
public class Paragraph extends WriteAction {

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent evt) {
		// The same check that drives enabling is repeated here, so the action does nothing
		// whenever computeMode would disable it, however it is invoked.
		if (!isEnabledInMode(computeMode(findContainer(evt)))) {
			return;
		}
		ParagraphDialog2.showDialog(findContainer(evt));
	}

	/**
	 * @see com.tf.write.WriteAction#computeMode(com.tf.write.WriteHost)
	 */
	public int computeMode(WriteHost panel) {
		// Returns 0 (disabled) or 1 (enabled); the editor comes from the host's command set.
		if (!isEnabledInMode(super.computeMode(panel))) {
			return 0;
		}
		WriteEditorPane view = panel.getCommandSet().getEditor();
		int inputState = view.getCaret().getState();
		// the command is unavailable in caret states 9 and 10
		if ((inputState == 9) || (inputState == 10))
			return 0;

		return 1;
	}
}
