/*
 * A table command that asks the cell selector to insert a column to the left of the caret.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/** Inserts a column left of the one at the caret. */
public class InsertColumnLeftAction extends TableCommandAction {
	public InsertColumnLeftAction() {
		super("insert-column-left");
	}

	void perform(ActionEvent e, WriteEditorPane pane, XMLDocument doc, CellSelector cs, int pos, Rangeable[] ranges)
			throws XmlException {
		cs.insertColumnLeft(e, true);
	}
}
