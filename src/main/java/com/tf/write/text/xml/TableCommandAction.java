/*
 * Template for table commands: actionPerformed checks the pane, its document, the caret's table
 * and the cell selector in that order, moves the selector to the caret, and only then runs the
 * subclass's perform inside one edit. selectCells lets a subclass show its resulting cells as the
 * selection.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/**
 * Base of the table commands of the kit: each works through the cell selector of the table at the
 * caret on the selected ranges, as one edit, and does nothing outside a table.
 */
abstract class TableCommandAction extends EditorAction {
	TableCommandAction(String name) {
		super(name);
	}

	public void actionPerformed(ActionEvent e) {
		WriteEditorPane pane = getEditorPane(e);
		if (pane == null || !(pane.getModel() instanceof XMLDocument)) {
			return;
		}
		XMLDocument doc = (XMLDocument) pane.getModel();
		int pos = pane.getCaretPosition();
		if (doc.getTableElement(pos) == null) {
			return;
		}
		CellSelector cs = CellSelector.getInstance(pane, false);
		if (cs == null) {
			return;
		}
		cs.setPosition(pos);
		doc.beginEdit(pos);
		try {
			perform(e, pane, doc, cs, pos, pane.getSelectedRanges());
		} catch (XmlException ex) {
			ex.printStackTrace();
		} finally {
			// endEdit sits in finally so the edit is closed even when perform throws an unchecked
			// exception; an XmlException is only printed, so the repaint still follows.
			doc.endEdit();
		}
		pane.repaint();
	}

	abstract void perform(ActionEvent e, WriteEditorPane pane, XMLDocument doc, CellSelector cs, int pos,
			Rangeable[] ranges) throws XmlException;

	/** Selects the given cells, each as a range, the caret in the first and the keys' moving end in the last. */
	static void selectCells(WriteEditorPane pane, Element[] cells) throws XmlException {
		pane.clearSelectedRanges();
		// cells must hold at least one element, or indexing it throws
		// ArrayIndexOutOfBoundsException after the selection is already cleared.
		pane.setCaretPosition(cells[0].getStartOffset());
		for (Element cell : cells) {
			pane.addSelectedRange(cell.getStartOffset(), cell.getEndOffset(), false);
		}
		pane.getEditorView().setAnchorPosition(cells[cells.length - 1].getStartOffset());
	}
}
