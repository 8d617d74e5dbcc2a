/*
 * Inserts a section break before a table row, using targetRow when set and the selection start
 * otherwise, inside one compound edit that is closed in a finally block. When the row's top row
 * element is the table's first child, the break is placed at a level computed from where the table
 * sits. Otherwise the break splits the table, and the row selectors on both sides of the split
 * have their widths rebalanced and fixed and are marked as the upper or lower part.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import com.tf.write.WriteAction;

/**
 * Inserts a section break at the table that holds the target row, or the
 * selected row when no target row is set.
 */
public class TargetRowAction extends WriteAction {

	/**
	 * -1 means no target, so the selection start chooses the row.
	 */
	private int targetRow = -1;

	@Override
	public void actionPerformed(ActionEvent e) {
		final WriteEditorPane tb = findTextBody(e);
		XMLDocument xmlDoc = (XMLDocument) tb.getDocument();
		CellSelector r = null;
		if (targetRow != -1) {
			r = CellSelector.getInstanceAt(tb, targetRow, false);
		} else {
			r = CellSelector.getInstance(tb, false);
		}
		// A null selector means no table row was found, and the action does nothing.
		if (r != null) {
			try {
				xmlDoc.beginCompoundEdit(tb.getSelectionStart());
				int selectedRow = -1;
				if (targetRow != -1) {
					selectedRow = targetRow;
				} else {
					selectedRow = tb.getSelectionStart();
				}
				Element vRow = xmlDoc.getRowElement(selectedRow);
				Element table = vRow.getParent();
				int start = vRow.getStartOffset(); // the table is split before the row
				Element vFirstRow = xmlDoc.getTopRowElement(selectedRow);
				Element firstRow = xmlDoc.getTableElement(selectedRow).getChild(0);
				if (vFirstRow.equals(firstRow)) {
					SectionBreakAction action = new InsertSectionBreakAction();
					// At offset 0 there is no earlier leaf to climb from, so the level comes from
					// the table element's index plus one.
					if (table.getStartOffset() == 0) {
						int tableEleIdx = action.findElementIndex(xmlDoc, table
								.getStartOffset(), XML.Tag.TBL);
						action.setLevel(tableEleIdx + 1);
					} else {
						// Counts the ancestors of the leaf just before the table that also end
						// exactly at the table start; starting at -1 leaves the leaf itself out.
						// If the leaf and its paragraph both end there but the paragraph's parent
						// does not, depth becomes 1.
						int depth = -1;
						Element curEle = xmlDoc.getLeafElement(table
								.getStartOffset() - 1);
						while (curEle != null
								&& curEle.getEndOffset() == table
								.getStartOffset()) {
							curEle = curEle.getParent();
							depth++;
						}
						action.setLevel(depth);
					}
					action.setOffset(start);
					action.actionPerformed(e);
				} else {
					SectionBreakAction action = new InsertSectionBreakAction();
					int tableEleIdx = action.findElementIndex(xmlDoc, table
							.getStartOffset(), XML.Tag.TBL);
					action.setOffset(start);
					action.setLevel(tableEleIdx + 1);
					action.actionPerformed(e);

					{
						// After the break, start - 1 falls in the upper piece of the table and
						// start + 1 in the lower one.
						CellSelector r2 = CellSelector.getInstanceAt(tb,
								start - 1, false);
						r2.rebalanceWidths();
						r2.fixWidths();
						r2.setUpperPart(true);
					}
					{

						CellSelector r2 = CellSelector.getInstanceAt(tb,
								start + 1, false);
						r2.rebalanceWidths();
						r2.fixWidths();
						r2.setUpperPart(false);
					}
				}
			} finally {
				// The compound edit is closed even when inserting the break or fixing widths
				// throws.
				xmlDoc.endCompoundEdit();
			}
		}
	}

	public void setTargetRow(int targetRow) {
		this.targetRow = targetRow;
	}
}
