/*
 * The table command registered as "select-cell"; its perform step asks the CellSelector to select
 * the cell at the caret position.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/** Selects the cell at the caret. */
public class SelectCellAction extends TableCommandAction {
	public SelectCellAction() {
		super("select-cell");
	}

	void perform(ActionEvent e, WriteEditorPane pane, XMLDocument doc, CellSelector cs, int pos, Rangeable[] ranges)
			throws XmlException {
		// The event is passed along to selectCell together with the position.
		cs.selectCell(e, pos);
	}
}
