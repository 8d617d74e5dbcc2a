/*
 * Table action named delete-row; it hands every selected range to the cell selector, which removes
 * the rows those ranges cover.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/** Deletes the rows of the selected cells. */
public class DeleteRowAction extends TableCommandAction {
	public DeleteRowAction() {
		super("delete-row");
	}

	void perform(ActionEvent e, WriteEditorPane pane, XMLDocument doc, CellSelector cs, int pos, Rangeable[] ranges)
			throws XmlException {
		cs.deleteRows(ranges);
	}
}
