package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import com.tf.write.WriteAction;

/**
 * Merges the selected table cells (the kit's TableMergeCells), when they can be merged.
 */
public class ToggleNumberingAction extends WriteAction {
	/**
	 * Merges the selected cells: those of one row side by side, others as a block.
	 * 
	 * @param ev
	 *            the action event
	 */
	@Override
    public void actionPerformed(ActionEvent ev) {
		// find component
		WriteEditorPane pane = this.findTextBody(ev);

		XMLDocument doc = pane.getEditorDocument();

		pane.selectionStart();
		pane.selectionEnd();

		if (!TableLayoutUtil.hasSelection(pane))
			return;

		CellSelector sel = CellSelector.getReadOnlyInstance(pane, false);
		Rangeable [] cells = pane.getSelectedCells();
		int mode = sel.getMergeKind(cells);

		// Cells of several rows (mixed, or one column: right) merge as a block, cells of one row
		// (left) side by side; invalid or empty results do nothing.
		if (sel.canMerge(cells)) {
			if (mode == CellSelector.RESULT_MIXED) {
				sel.mergeBlock(true, cells);
			} else if (mode == CellSelector.RESULT_RIGHT) {
				sel.mergeBlock(true, cells);
			} else if (mode == CellSelector.RESULT_LEFT) {
				sel.mergeCells(true, cells);
			} else if (mode == CellSelector.RESULT_INVALID) {
            } else if (mode == CellSelector.RESULT_EMPTY) {
			}
		}
	}
}
