/*
 * Opens the table-of-contents dialog; computeMode allows it only in print layout, for selection
 * types other than 9 and 10.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.ModeType;
import com.tf.write.ui.dlg.TableOfContentsDialog;

import java.awt.event.ActionEvent;

public class IndexAndTables extends WriteAction {
	public void actionPerformed(ActionEvent ae) {
		if (isEnabledInMode(computeMode(findContainer(ae)))) {
			TableOfContentsDialog.showDialog(findContainer(ae));
		}
	}

	/**
	 * Returns 0 when the base mode is off, outside print layout, or for selection types 9 and 10;
	 * print layout with type 0 gives 1.
	 */
	public int computeMode(WriteHost jn) {
		if (!isEnabledInMode(super.computeMode(jn))){
			return 0;
		}
			
		WriteEditorPane jt = jn.getCommandSet().getEditor();
		ModeType mt = jt.getLayoutMode();
		int styleID = jt.getSelectionType();
		if (ModeType.PRINT_LAYOUT.equals(mt)) {
			switch (styleID) {
			case 9:
			case 10:
				return 0;
			default:
				return 1;
			}
		} else {
			return 0;
		}
	}
}
