package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.TableLayoutUtil;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.ui.dlg.SplitCellsDialog;

import java.awt.event.ActionEvent;

/**
 * Opens the split cells dialog when table cells are selected.
 */
public class TableSplitCells extends WriteAction {

	public void actionPerformed(ActionEvent a) {

		if (!this.isEnabledInMode(computeMode(findContainer(a))))
			return;
		// Re-checks for a real selection in the text body, because the status bar state can allow
		// it without one.
		if (!TableLayoutUtil.hasSelection(findTextBody(a)))
			return;

		SplitCellsDialog.show(findContainer(a));
	}

	public int computeMode(WriteHost h) {
		if (!this.isEnabledInMode(super.computeMode(h)))
			return 0;
		WriteEditorPane editor = h.getCommandSet().getView().getEditor();

		if ((editor.getViewMode() == 10) || (editor.getViewMode() == 9)) return 0;


		XMLDocument document = (XMLDocument)editor.getDocument();
		// The element at the caret may be null. A run type of 7 there disables splitting.
		Element textboxEl = document.getElementAt(editor.getCaretPosition());

		if (textboxEl != null) {
			int textboxType = ElementUtil.getRunType(textboxEl.getAttributes());

			if (textboxType == 7) {
				return 0;
			}
		}

		if (h.getStatusBar().getParagraphState().isCellExisting()
	            && h.getStatusBar().getParagraphState().isSelectionValid())
	    {
		    return 1;
		} else {
			return 0;
		}
	}
}
