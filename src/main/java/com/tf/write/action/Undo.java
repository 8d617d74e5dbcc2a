package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.ListUtils;

import java.awt.event.ActionEvent;

/**
 * Undoes the last edit through the host's undo manager.
 */
public class Undo extends WriteAction {
	public void actionPerformed(ActionEvent a) {
		if (!this.isEnabledInMode(computeMode(findContainer(a))))
			return;

		WriteHost h 	= findContainer(a);
		h.getUndoManager().undo();
		// the lists' numbers follow the paragraphs undone, as after the edits themselves
		ListUtils.updateListNumbers(findTextBody(a));
	}

	public int computeMode(WriteHost h) {
		if (!this.isEnabledInMode(super.computeMode(h)))
			return 0;
		// Enabled only while the undo manager reports something to undo.
		if (h.getUndoManager().canUndo()) return 1;
		return 0;
	}

	/*
	 * @see com.tf.write.WriteAction#isActive()
	 */
	public boolean isActive() {
		// Always reports active.
		return true;
	}
}
