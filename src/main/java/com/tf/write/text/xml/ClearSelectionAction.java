/*
 * Handles a table command at the caret: when the caret sits right after a table it opens the
 * insert-row dialog, otherwise it inserts columns after the selected cells through a CellSelector.
 * Each insertion runs between beginEdit and endEdit on the document.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;
import java.util.Vector;

import com.tf.write.WriteAction;
import com.tf.write.ui.dlg.InsertRowDialog;

/**
 * Table action on the selected cell(s).
 */
public class ClearSelectionAction extends WriteAction {

	public void actionPerformed(ActionEvent ev) {
		WriteEditorPane pane = findTextBody(ev);
		XMLDocument document = (XMLDocument)pane.getTextModel();
		
		int point = pane.getSelStart();
		// The point > 0 check keeps the point-1 lookup from going below zero.
		if ((point > 0) &&
			(document.getTableAt(point) == null) &&
			(document.getTableAt(point-1) != null)){
			// the caret is just after a table.
			InsertRowDialog.showDialog(findContainer(ev));
		} else {
			CellSelector selector = CellSelector.getInstance(pane, false);
			if (selector == null) {
				// nothing to do.
				return ;
			}

			Rangeable[] selectedRanges = pane.getSelectedRanges();
			if (selectedRanges.length > 1) {
				// more than one range is selected.
				Vector columns = selector.getSelectedColumns(selectedRanges);
				if (columns.size() > 0) {
					document.beginEdit(pane.getSelStart());

					// Columns go after the cell holding the start of the last selected range; if
					// there is no such cell, the selection start is used.
					Element cell = document.getCellAt(selectedRanges[selectedRanges.length-1].getStart());
					int insertPoint = pane.getSelStart();
					if (cell != null) {
						insertPoint = cell.getEndOffset();
					}

					for (int i=0; i<columns.size(); i++) {
						selector.insertColumnAfterIndex(ev, insertPoint);
					}

					document.endEdit();
				}

			} else {
				// only one range is selected.
				document.beginEdit(pane.getSelStart());
				selector.insertColumnAfter(ev);
				document.endEdit();
			}
		}
	}

}
