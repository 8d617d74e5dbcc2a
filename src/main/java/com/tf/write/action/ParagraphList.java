/*
 * Opens the bullets and numbering dialog for the host window when computeMode allows it: the base
 * WriteAction mode must be enabled and the editor caret must not be in state 9 or 10.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.ui.dlg.ParagraphListDialog;

import java.awt.event.ActionEvent;

/**
 * Displays the Bullets and Numbering dialog box.
 */
public class ParagraphList extends WriteAction {

	/**
	 * Constructor.
	 * 
	 */
	public ParagraphList() {
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent evt) {
		// Repeating the computeMode check here means an invocation does nothing whenever the
		// command would be shown disabled.
		if (!isEnabledInMode(computeMode(findContainer(evt)))) {
			return;
		}
		ParagraphListDialog.open(findContainer(evt));
	}

	/**
	 * Returns 0 (disabled) or 1 (enabled); the editor comes from the host's command set.
	 */
	public int computeMode(WriteHost panel) {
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
