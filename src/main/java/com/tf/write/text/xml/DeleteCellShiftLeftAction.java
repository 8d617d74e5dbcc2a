/*
 * Table action registered under the name delete-cell-shift-left; its work goes to the cell
 * selector along with the event and the caret offset.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/** Deletes the cell at the caret; the cells right of it in its row shift left. */
public class DeleteCellShiftLeftAction extends TableCommandAction {
	public DeleteCellShiftLeftAction() {
		super("delete-cell-shift-left");
	}

	void perform(ActionEvent e, WriteEditorPane pane, XMLDocument doc, CellSelector cs, int pos, Rangeable[] ranges)
			throws XmlException {
		// Only the event and the caret offset are passed; the selected ranges play no part.
		cs.removeColumnAt(e, pos);
	}
}
