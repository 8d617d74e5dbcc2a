package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/**
 * Pastes the clipboard in place of the current selection, as one compound edit.
 */
public class XmlPasteAction extends XmlElementLocator {

	public XmlPasteAction() {
		super("xml-pasteaction");
	}
	public void actionPerformed(ActionEvent event) {
		WriteEditorPane editor = getEditorPane(event);

		try {
			XMLDocument doc = (XMLDocument) editor.getDocumentModel();
			int d1, d2;
			d1 = editor.getSelStart();
			d2 = editor.getSelEnd();
			SelectionRange[] range = SelectionRange.fromRanges(editor.getSelection()
			        .getRanges());
			int selectionType = editor.getSelectionType();

			doc.beginCompoundEdit(editor.getSelStart());
			if (selectionType == 10) {
				ClipboardHelper.pasteContent(getEditorPane(event), d1);
			} else if ((selectionType == 3)
					|| (selectionType == 4)
					|| (selectionType == 5)) {

				// Goes through the ranges from last to first, so removing or pasting at one range
				// does not shift the starts of the ranges still to come. Their ends are taken
				// first: a cell ends where the next one starts, and what is pasted there moves it.
				int[] ends = new int[range.length];
				for (int i = 0; i < range.length; i++) {
					ends[i] = range[i].getEnd();
				}
				for (int i = range.length - 1; i >= 0; i--) {
					int selStartOffset = range[i].getStart();
					// One less than the range width, so the last position of each range is kept.
					int length = ends[i]
					        - range[i].getStart() - 1;
					if (length > 0) {
						EditorAction.prepareRemove(editor, selStartOffset, length);
						doc.removeRange(selStartOffset, length);
					}

					ClipboardHelper.pasteContent(getEditorPane(event),
							selStartOffset);
				}

			} else {
				// A whole table selected cell by cell (Select Table) is replaced as a selection
				// over the table is, not pasted into its first cell.
				Element table = range.length > 1 ? doc.getTableElement(range[0].getStart()) : null;
				if (table != null && range[0].getStart() == table.getStartOffset()
						&& range[range.length - 1].getEnd() == table.getEndOffset()) {
					d1 = table.getStartOffset();
					d2 = table.getEndOffset();
				}
				EditorAction.prepareRemove(editor, d1, d2 - d1);
				doc.removeRange(d1, d2 - d1);
				ClipboardHelper.pasteContent(getEditorPane(event), d1);
			}
			doc.endCompoundEdit();

		} catch (com.tf.write.text.xml.XmlException e) {
			e.printStackTrace();
		}
	}
}
