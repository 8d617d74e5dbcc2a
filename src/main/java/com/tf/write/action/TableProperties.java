package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.ui.dlg.TableDialog;

import java.awt.event.ActionEvent;

/**
 * Opens the table properties dialog for the host window.
 */
public class TableProperties extends WriteAction {
	public void actionPerformed(ActionEvent    a) {
		if (!this.isEnabledInMode(computeMode(findContainer(a))))
			return;

		TableDialog.show(findContainer(a));
	}

	public int computeMode(WriteHost h) {
		if (!this.isEnabledInMode(super.computeMode(h)))
			return 0;

		// Requires the caret in a table with a cell selection.
		if (h.getStatusBar().getParagraphState().isCellExisting()
	            && h.getStatusBar().getParagraphState().isSelectionValid())
	    {
		    return 1;
		} else {
			return 0;
		}
	}
}
