package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/** Selects the columns of the selected cells, or the column at the caret. */
public class SelectColumnAction extends TableCommandAction {
	public SelectColumnAction() {
		super("select-column");
	}

	void perform(ActionEvent e, WriteEditorPane pane, XMLDocument doc, CellSelector cs, int pos, Rangeable[] ranges)
			throws XmlException {
		if (ranges == null || ranges.length == 0) {
			cs.selectColumnAt(pos, true);
		} else {
			cs.selectColumns(ranges);
		}
	}
}
