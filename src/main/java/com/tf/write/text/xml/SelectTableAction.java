package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/** Selects every cell of the table at the caret. */
public class SelectTableAction extends TableCommandAction {
	public SelectTableAction() {
		super("select-table");
	}

	void perform(ActionEvent e, WriteEditorPane pane, XMLDocument doc, CellSelector cs, int pos, Rangeable[] ranges)
			throws XmlException {
		cs.selectTable(ranges);
	}
}
