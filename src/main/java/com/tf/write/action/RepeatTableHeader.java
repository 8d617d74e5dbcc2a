/*
 * Toggles the repeat-header flag on the first row of the innermost table at the caret.
 * findTableRow descends through nested tables to reach that table, and actionPerformed flips the
 * flag by writing paragraph properties at the row's start. computeMode returns 1 when the flag is
 * off and 3 when it is on, so a repeating header row shows the command as selected.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;

import java.awt.event.ActionEvent;

/**
 * <code>RepeatTableHeader</code> toggles repeat table header formatting of
 * the current row.
 */
public class RepeatTableHeader extends WriteAction {

	public void actionPerformed(ActionEvent evt) {
		if (!isEnabledInMode(computeMode(findContainer(evt)))) {
			return;
		}
		WriteEditorPane view = findTextBody(evt);
		XMLDocument doc = (XMLDocument) view.getDocument();
		int dot = view.getCaretPosition();
		Element tbl = doc.getTableAt(dot);
		if (tbl != null) {
			Element row = findTableRow(tbl, dot);
			// findTableRow returns a table, so childIndex is the row holding the caret and 0 means
			// the first row; in any other row nothing changes.
			int childIndex = row.getChildStart(dot);
			if (childIndex == 0) {
				Element cell = row.getChild(childIndex);
				StyleAttributes attrs = new StyleAttributes();
				// The new flag is the inverse of the row's current one, e.g. a row that already
				// repeats gets false.
				ElementUtil.setRepeatHeaderFlag(attrs, !ElementUtil
						.isRepeatHeaderRow(cell.getAttributes()));
				// Properties are applied to a one-character range at the row's start offset.
				doc.setParagraphProperties(cell.getStartOffset(), 1, attrs,
						false);
			}
		}
	}

	/**
	 * Descends into nested tables at the given position and returns the
	 * innermost table containing it.
	 */
	private static Element findTableRow(Element tbl, int dot) {
		// Follows table, row, cell and the cell's child at dot; when that child is itself a table,
		// the search continues inside it.
		Element row = tbl.getChild(tbl.getChildStart(dot));
		Element cell = row.getChild(row.getChildStart(dot));
		Element para = cell.getChild(cell.getChildStart(dot));

		if (para.getAttributes().getAttribute(ElementUtil.NAME_KEY) == XML.Tag.TBL) {
			return findTableRow(para, dot);
		}
		// Example: a caret inside a table nested in a cell of an outer table yields the nested
		// table.
		return tbl;
	}

	/**
	 * @see com.tf.write.WriteAction#computeMode(com.tf.write.WriteHost)
	 */
	public int computeMode(WriteHost panel) {
		if (!isEnabledInMode(super.computeMode(panel))) {
			return 0;
		}

		WriteEditorPane view = panel.getCommandSet()
				.getEditor();
		// the command is unavailable in view states 9 and 10
		if (view.getViewState() == 10
				|| view.getViewState() == 9) {
			return 0;
		}

		// Nothing is offered while the document is not editable.
		boolean isEditable = view.isEditable();
		if (!isEditable) {
			return 0;
		}
		
		// Uses the same lookup as actionPerformed, so the reported state matches what a toggle
		// would change.
		int dot = view.getCaretPosition();
		Element tbl = ((XMLDocument)view.getDocument()).getTableAt(dot);
		if (tbl == null) {
			return 0;
		}
		Element row = findTableRow(tbl, dot);
		int childIndex = row.getChildStart(dot);
		if (childIndex == 0) {
			Element cell = row.getChild(childIndex);
			// onoff is the value a toggle would set: true while the row does not repeat yet.
			boolean onoff = !ElementUtil.isRepeatHeaderRow(cell.getAttributes());
			// 3 marks the command as selected
			return onoff ? 1 : 3;
		}

		return 0;
	}
}
