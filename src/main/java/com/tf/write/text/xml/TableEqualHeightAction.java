/*
 * The "table-equal-height" command: after TableCommandAction's checks and inside its edit, it
 * passes the selected ranges to the cell selector's distributeRows.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/** Gives the selected rows equal heights. */
public class TableEqualHeightAction extends TableCommandAction {
	public TableEqualHeightAction() {
		super("table-equal-height");
	}

	void perform(ActionEvent e, WriteEditorPane pane, XMLDocument doc, CellSelector cs, int pos, Rangeable[] ranges)
			throws XmlException {
		cs.distributeRows(ranges);
	}
}
