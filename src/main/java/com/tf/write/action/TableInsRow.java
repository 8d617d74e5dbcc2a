package com.tf.write.action;

import com.tf.write.ComponentFinder;
import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Inserts a row below the current one through the kit's "InsertRowDown" action.
 */
public class TableInsRow extends WriteAction {
    public void actionPerformed(ActionEvent a) {
        if (!this.isEnabledInMode(computeMode(findContainer(a))))
            return;

        WriteEditorPane editor = findController(a).getView().getEditor();
        XMLEditorKit ek = (XMLEditorKit) editor.getKit();
        Action action;

        action = ek.getAction("InsertRowDown");
        action.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, "InsertRowBelow"));
    }

    public int computeMode(WriteHost h) {
        // Visibility is toggled before the enabled check, so the item is hidden even when the
        // action is disabled. The == test matches only the same String instance.
        JComponent item = (JComponent) ComponentFinder.findComponent(h.getPanelAt(0), "TableInsRow");

        if (h.getStatusBar().getParagraphState().getMode() == "TableInsRow") {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }

        if (!this.isEnabledInMode(super.computeMode(h)))
            return 0;

        WriteEditorPane editor = h.getCommandSet().getView().getEditor();

        if ((editor.getViewMode() == 10) || (editor.getViewMode() == 9)) return 0;

        // Unlike column insertion, being inside a table or having a row selected is enough.
        if (h.getStatusBar().getParagraphState().isCellExisting() || h.getStatusBar().getParagraphState().isInsertAfterLast()) {
            return 1;
        }

        return 0;
    }
}
