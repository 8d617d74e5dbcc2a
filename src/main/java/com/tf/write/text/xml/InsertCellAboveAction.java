/*
 * A table command that inserts a cell above the caret's cell by asking the cell selector to shift
 * cells down from the caret position.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/** Inserts a cell above the one at the caret, shifting the cells below down. */
public class InsertCellAboveAction extends TableCommandAction {
	public InsertCellAboveAction() {
		super("insert-cell-above");
	}

	void perform(ActionEvent e, WriteEditorPane pane, XMLDocument doc, CellSelector cs, int pos, Rangeable[] ranges)
			throws XmlException {
		cs.shiftCellsDown(e, pos);
	}
}
