package com.tf.write.action;

import com.tf.write.ComponentFinder;
import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.TableLayoutUtil;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Inserts a column to the left of the selection.
 */
public class TableInsCol extends WriteAction {

	public void actionPerformed(ActionEvent a) {
		if (!this.isEnabledInMode(computeMode(findContainer(a))))
			return;

        WriteEditorPane editor = findController(a).getView().getEditor();
        XMLEditorKit ek = (XMLEditorKit) editor.getKit();
        Action action;

        // The mode check alone is not enough. Without an actual cell selection, nothing is
        // inserted.
        if (!TableLayoutUtil.hasSelection(editor)) {
            return;
        }

        action = ek.getAction("InsertColumnLeft");
        action.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, "InsertColumnLeft"));
	}

	public int computeMode(WriteHost h) {

	    // Shows the panel 0 item only while the table state's command name matches. This runs
	    // before the enabled check, so visibility is updated even when the action is disabled.
	    JComponent item = (JComponent) ComponentFinder.findComponent(h.getPanelAt(0), "TableInsCol");

	    // Compares by reference, not with equals, so only the identical String instance matches.
	    if (h.getStatusBar().getParagraphState().getMode() == "TableInsCol") {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }

		if (!this.isEnabledInMode(super.computeMode(h)))
			return 0;

        WriteEditorPane editor = h.getCommandSet().getView().getEditor();

        // View modes 9 and 10 disable table editing.
        if ((editor.getViewMode() == 10) || (editor.getViewMode() == 9)) return 0;

        if (h.getStatusBar().getParagraphState().isCellExisting() && h.getStatusBar().getParagraphState().isSelectionValid()) {
            return 1;
        }

        return 0;
	}
}
