/*
 * The "table-equal-width" command: after TableCommandAction's checks and inside its edit, it
 * passes the selected ranges to distributeColumns with false as its flag.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/** Gives the selected columns equal widths. */
public class TableEqualWidthAction extends TableCommandAction {
	public TableEqualWidthAction() {
		super("table-equal-width");
	}

	void perform(ActionEvent e, WriteEditorPane pane, XMLDocument doc, CellSelector cs, int pos, Rangeable[] ranges)
			throws XmlException {
		cs.distributeColumns(ranges, false);
	}
}
