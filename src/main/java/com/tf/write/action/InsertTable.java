/*
 * insertTable splits the paragraph at the caret when needed, configures the kit's InsertTable
 * action with the target offset, the counts and the available width, runs it, then moves the caret
 * back and applies a pending table format once. actionPerformed uses the fixed counts, while
 * DrawTable calls insertTable with the size picked on its grid.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.text.xml.AttributeSet2;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.InsertTableAction;
import com.tf.write.text.xml.MeasureValue;
import com.tf.write.text.xml.SelectionRangeResolver;
import com.tf.write.text.xml.TableLayoutUtil;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.text.xml.view5.format.CellFormatter;

import java.awt.event.ActionEvent;

/**
 * Inserts a table of ROWS by COLUMNS cells of fixed, equal width across the text width at the
 * caret (the page's, or in a cell the cell's; the kit's InsertTable action), in the table format
 * set, if any.
 */
public class InsertTable extends WriteAction {
	/**
	 * Default size for actionPerformed: 2 rows of 5 columns.
	 */
	static final int ROWS = 2, COLUMNS = 5;

	/**
	 * Pending until the next insert, which applies it and clears it, so it affects one table only.
	 */
	private AttributeSet2 tableFormat;

	/** The format (a table style's attributes) the next table is inserted in. */
	public void setTableFormat(AttributeSet2 format) {
		tableFormat = format;
	}

	public void actionPerformed(ActionEvent e) {
		if (!isEnabledInMode(computeMode(findContainer(e)))) {
			return;
		}
		insertTable(findTextBody(e), ROWS, COLUMNS);
	}

	void insertTable(WriteEditorPane pane, int rows, int columns) {
		int offset = pane.getSelectionStart();
		// A table stands between paragraphs: inside one, the paragraph is first split there (Enter).
		if (((XMLDocument) pane.getDocument()).getParagraphElement(offset).getStartOffset() != offset) {
			pane.setCaretPosition(offset);
			pane.getActionMap().get("insert-break").actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, "separate-para"));
			// Reread because the break moves the caret into the new paragraph, which now starts
			// there.
			offset = pane.getSelectionStart();
		}
		InsertTableAction action = (InsertTableAction) ((XMLEditorKit) pane.getKit()).getAction("InsertTable");
		action.setTargetOffset(offset);
		// In a cell the table is as wide as the cell's text (its width less its left and right
		// margins); TableLayoutUtil's available width there is that of the table holding the cell.
		Element cell = ((XMLDocument) pane.getDocument()).getCellAt(offset);
		// For a 2000-twip cell with margins of 108 each, the table gets 1784; outside a cell the
		// width comes from the layout.
		int width = cell == null ? TableLayoutUtil.getAvailableWidth(pane, false)
				: getCellWidth(cell) - ElementProperties.getCellMargin(cell.getAttributes(), 2).getRawValue()
						- ElementProperties.getCellMargin(cell.getAttributes(), 3).getRawValue();
		// Width 0 is a fixed column width, as in ChangeToTableDialog; the measure is the text width.
		action.setTableParameters(pane, columns, rows, 0, new MeasureValue(width), null, false);
		action.actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, "TableInsertAction"));
		pane.setCaretPosition(offset); // in the first cell
		if (tableFormat != null) {
			XMLDocument doc = (XMLDocument) pane.getDocument();
			// Applied to the table element at offset, the table the caret now sits in.
			doc.setElementAttributes(doc.getTableElement(offset), tableFormat, false);
			tableFormat = null;
		}
	}

	/** The cell's width in twips; one of no width in twips (auto, per cent) has that of the grid columns it spans. */
	private static int getCellWidth(Element cell) {
		MeasureValue width = ElementProperties.getCellWidth(cell.getAttributes());
		if (width.getType() == MeasureValue.DXA)
			return width.getRawValue();
		// A DXA width of 2400 returns 2400 above; otherwise an extent of {1, 3} measures 2 grid
		// columns from column 1 through computeSpan.
		Element row = cell.getParentElement();
		int[] columns = SelectionRangeResolver.computeExtent(row, cell);
		return CellFormatter.computeSpan(ElementProperties.getTableGrid(row.getParentElement().getAttributes()), columns[0], columns[1] - columns[0], 0);
	}
}
