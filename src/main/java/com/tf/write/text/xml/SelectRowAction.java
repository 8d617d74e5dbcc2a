/*
 * The table command "select-row" gathers the direct children of the row element at pos and passes
 * them to selectCells as the cells to select.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/** Selects every cell of the row at the caret. */
public class SelectRowAction extends TableCommandAction {
	public SelectRowAction() {
		super("select-row");
	}

	void perform(ActionEvent e, WriteEditorPane pane, XMLDocument doc, CellSelector cs, int pos, Rangeable[] ranges)
			throws XmlException {
		// The row is looked up from pos; each child of the row element is taken as one cell.
		Element row = doc.getTableRowElement(pos);
		Element[] cells = new Element[row.getChildCount()];
		for (int i = 0; i < cells.length; i++) {
			cells[i] = row.getChild(i);
		}
		selectCells(pane, cells);
	}
}
