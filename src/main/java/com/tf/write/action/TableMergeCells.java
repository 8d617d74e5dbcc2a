package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Merges the selected table cells through the editor kit.
 */
public class TableMergeCells extends WriteAction {

    public void actionPerformed(ActionEvent a) {
        if (!this.isEnabledInMode(computeMode(findContainer(a))))
            return;

        WriteEditorPane editor = findController(a).getView().getEditor();
        XMLEditorKit ek = (XMLEditorKit) editor.getKit();
        Action action = ek.getAction("TableMergeCells");

        action.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, "TableMergeCell"));
    }

    public int computeMode(WriteHost h) {
        if (!this.isEnabledInMode(super.computeMode(h)))
            return 0;

        WriteEditorPane editor = h.getCommandSet().getView().getEditor();

        // View modes 9 and 10 always disable merging.
        if ((editor.getViewMode() == 10) || (editor.getViewMode() == 9)) return 0;

        // check the state of the table
        if (h.getStatusBar().getParagraphState().isCellExisting()
                && h.getStatusBar().getParagraphState().isSelectionValid()
                && h.getStatusBar().getParagraphState().isMergeable()) {
            return 1;
        }

        return 0;
    }

}
