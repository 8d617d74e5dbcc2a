package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.ui.dlg.TabDialog;

import java.awt.event.ActionEvent;

public class Tab extends WriteAction {
	public void actionPerformed(ActionEvent a) {
		// Re-evaluates the mode at click time, so a stale enabled state on the menu or toolbar
		// item cannot open the dialog.
		if (!this.isEnabledInMode(computeMode(findContainer(a)))) return;

		TabDialog.showTabDialogIn(findContainer(a));

	}

	public int computeMode(WriteHost h) {
		if (!this.isEnabledInMode(super.computeMode(h)))
			return 0;

        WriteEditorPane editor = h.getCommandSet().getView().getEditor();

		int listType = editor.getSelectionType();

		// List types 9 and 10 disable tab settings for the current paragraph.
		if (listType == 9 || listType == 10)
			return 0;

		return 1;
	}
}
