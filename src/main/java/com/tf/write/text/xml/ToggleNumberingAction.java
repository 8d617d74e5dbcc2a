package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import com.tf.write.WriteAction;

/**
 * Toggles numbering on the selected table cells, and only when the whole table is selected.
 */
public class ToggleNumberingAction extends WriteAction {
	/**
	 * Applies or removes the numbering of the selected cells.
	 * 
	 * @param ev
	 *            the action event
	 */
	@Override
    public void actionPerformed(ActionEvent ev) {
		// find component
		WriteEditorPane pane = this.findTextBody(ev);

		XMLDocument doc = (XMLDocument) pane.getEditorDocument();

		pane.selectionStart();
		pane.selectionEnd();

		if (!TableLayoutUtil.hasSelection(pane))
			return;

		CellSelector sel = CellSelector.getReadOnlyInstance(pane, false);
		Rangeable [] cells = pane.getSelectedCells();
		int mode = sel.getSelectionResult(cells);

		// Mixed or right selections apply numbering, a left selection removes it, and invalid or
		// empty results do nothing.
		if (TableLayoutUtil.hasWholeTable(pane)) {
			if (mode == CellSelector.RESULT_MIXED) {
				sel.applyNumbering(true, cells);
			} else if (mode == CellSelector.RESULT_RIGHT) {
				sel.applyNumbering(true, cells);
			} else if (mode == CellSelector.RESULT_LEFT) {
				sel.removeNumbering(true, cells);
			} else if (mode == CellSelector.RESULT_INVALID) {
            } else if (mode == CellSelector.RESULT_EMPTY) {
			}
		}
	}
}
