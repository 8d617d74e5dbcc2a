/*
 * The table command "select-column" selects by column through the CellSelector. It then anchors
 * the editor view at the start of the last selected range, so further keys extend from there.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/** Selects the columns of the selected cells, or the column at the caret. */
public class SelectColumnAction extends TableCommandAction {
	public SelectColumnAction() {
		super("select-column");
	}

	void perform(ActionEvent e, WriteEditorPane pane, XMLDocument doc, CellSelector cs, int pos, Rangeable[] ranges)
			throws XmlException {
		// With no ranges selected, only the column at the caret is used; otherwise every column
		// touched by the ranges is selected.
		if (ranges == null || ranges.length == 0) {
			cs.selectColumnAt(pos, true);
		} else {
			cs.selectColumns(ranges);
		}
		// the keys go on from the last cell, the bottom of the last column, as from a block they made
		Rangeable[] cells = pane.getSelectedRanges();
		pane.getEditorView().setAnchorPosition(cells[cells.length - 1].getStart());
	}
}
