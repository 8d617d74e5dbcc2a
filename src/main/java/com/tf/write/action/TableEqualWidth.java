package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Makes the selected columns equal width through the editor kit's "TableEqualWidth" action.
 */
public class TableEqualWidth extends WriteAction {

	public void actionPerformed(ActionEvent a) {
		if (!this.isEnabledInMode(computeMode(findContainer(a))))
			return;

        WriteEditorPane editor = findController(a).getView().getEditor();
        XMLEditorKit ek = (XMLEditorKit) editor.getKit();
        Action action = ek.getAction("TableEqualWidth");

        action.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, "TableEqualWidth"));
	}

	public int computeMode(WriteHost h) {
		if (!this.isEnabledInMode(super.computeMode(h)))
			return 0;

		// Needs both a table context and a cell selection. Otherwise it returns 0, which means
		// disabled.
		if (h.getStatusBar().getParagraphState().isCellExisting()
	            && h.getStatusBar().getParagraphState().isSelectionValid())
	    {
		    return 1;
		} else {
			return 0;
		}
	}
}
