/*
 * A table command that asks the cell selector for a left insertion within the row element at the
 * caret position.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/** Inserts a cell left of the one at the caret, in its row only. */
public class InsertCellToLeftAction extends TableCommandAction {
	public InsertCellToLeftAction() {
		super("insert-cell-left");
	}

	void perform(ActionEvent e, WriteEditorPane pane, XMLDocument doc, CellSelector cs, int pos, Rangeable[] ranges)
			throws XmlException {
		// The row comes from the document at pos, so only that row's cells take part.
		cs.insertColumnLeftWith(e, doc.getTableRowElement(pos), true);
	}
}
