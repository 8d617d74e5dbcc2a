package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Makes the selected rows equal height through the editor kit's "TableEqualHeight" action.
 */
public class TableEqualHeight extends WriteAction {
	public void actionPerformed(ActionEvent a) {
		if (!this.isEnabledInMode(computeMode(findContainer(a))))
			return;

		WriteEditorPane editor = findController(a).getView().getEditor();
		XMLEditorKit ek = (XMLEditorKit) editor.getKit();
		Action action = ek.getAction("TableEqualHeight");

        action.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, "TableEqualHEIGHT"));
	}

	public int computeMode(WriteHost h) {
		if (!this.isEnabledInMode(super.computeMode(h)))
			return 0;

		// Enabled only when the caret is in a table and cells are selected.
		if (h.getStatusBar().getParagraphState().isCellExisting()
	            && h.getStatusBar().getParagraphState().isSelectionValid())
	    {
		    return 1;
		} else {
			return 0;
		}
	}
}
