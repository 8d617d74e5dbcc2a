/*
 * A table command that asks the cell selector to insert a column to the right of the caret.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/** Inserts a column right of the one at the caret. */
public class InsertColumnRightAction extends TableCommandAction {
	public InsertColumnRightAction() {
		super("insert-column-right");
	}

	void perform(ActionEvent e, WriteEditorPane pane, XMLDocument doc, CellSelector cs, int pos, Rangeable[] ranges)
			throws XmlException {
		cs.insertColumnRight(e, true);
	}
}
