/*
 * Selects the whole table that holds the caret as one range per cell. The existing selection is
 * cleared and the caret is moved to the table start before the cell ranges are added, then the
 * view's anchor is set at the table end. An XmlException is printed and the pane is repainted
 * either way.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import com.tf.write.WriteAction;

public class SelectTableAction extends WriteAction {
	
	public void actionPerformed(ActionEvent e) {

        WriteEditorPane textEditor = findTextBody(e);
        XMLDocument doc = (XMLDocument)textEditor.getDocument();
        
		// getSelectionRanges may return null, which the test below treats like a single range.
		SelectionRange[] ranges = textEditor.getSelectionRanges();
		// With more than one selected range, selecting all is skipped unless the selection is a
		// cell selection.
		if(ranges != null && ranges.length > 1 && !TableLayoutUtil.isCellSelection(textEditor)) {
			return;
		}
		
		// Selects every cell, taken as the second-level children, of the table holding the caret,
		// one range per cell.
		Element p = doc.getTableElement(textEditor.getCaretOffset());
		try {
			// Clearing first ensures the table's cell ranges replace, rather than add to, any
			// earlier selection.
			textEditor.clearSelectedRanges();
			textEditor.setCaretPosition(p.getStartOffset());
			for(int i = 0; i < p.getChildCount(); i++) {
				Element element1 = p.getChild(i);
				for(int j = 0; j < element1.getChildCount(); j++) {
					Element element2 = element1.getChild(j);
					// Each second-level child contributes its own start-to-end range.
					textEditor.addSelectedRange(element2.getStartOffset(), element2.getEndOffset(), false);
				} 
			} 		
			// the keys go on from the last row's end mark, as from a block of cells they made
			textEditor.getEditorView().setAnchorPosition(p.getEndOffset() - 1);
		} catch (XmlException xce) {
			// An exception stops adding ranges but still falls through to the repaint below.
			xce.printStackTrace();
		}
		textEditor.repaint();
		doc = null;
		textEditor = null;
    }
}
