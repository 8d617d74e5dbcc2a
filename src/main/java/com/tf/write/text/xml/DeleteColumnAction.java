/*
 * Table action named delete-column; it passes all the selected cell ranges to the cell selector,
 * which removes their columns.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/** Deletes the columns of the selected cells. */
public class DeleteColumnAction extends TableCommandAction {
	public DeleteColumnAction() {
		super("delete-column");
	}

	void perform(ActionEvent e, WriteEditorPane pane, XMLDocument doc, CellSelector cs, int pos, Rangeable[] ranges)
			throws XmlException {
		cs.deleteColumns(ranges);
	}
}
