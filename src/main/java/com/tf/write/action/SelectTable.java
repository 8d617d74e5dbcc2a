/*
 * Selects the whole table around the caret by forwarding to the editor kit's "SelectTable" action
 * on the text body pane. computeMode enables the command only for a valid selection inside a table
 * cell, outside area types 10 and 9. actionPerformed repeats that test before dispatching.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WritePanel;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

public class SelectTable extends WriteAction {
    public void actionPerformed(ActionEvent e) {
        // The mode is recomputed at dispatch time, so a stale enabled menu item cannot select a
        // table when the caret is no longer in a cell.
        if (!isEnabledInMode(computeMode(findContainer(e)))) {
            return;
        }

        // The forwarded event uses the pane as its source, so the kit action works on that pane's
        // caret and document.
        WriteEditorPane pane = findTextBody(e);
        ((XMLEditorKit)pane.getKit()).getAction("SelectTable").actionPerformed(
            new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, "select table"));
    }

    /**
     * Returns 1 only when the selection lies in one table and the caret is inside it; area types 10
     * and 9 give 0.
     */
    public int computeMode(WriteHost host) {
        if (!super.isEnabledInMode(super.computeMode(host))) {
            return 0;
        }

        WritePanel box = host.getCommandSet().getDividerBox();
        WriteEditorPane pane = box.getDocumentModel();
        int mode = 0;

        // These area types return 0 before the status bar is consulted, even when a table cell
        // exists at the caret.
        if (pane.getAreaType() == 10
            || pane.getAreaType() == 9) {
            return 0;
        } else if (host.getStatusBar().getParagraphState().isSelectionValid()) {
            boolean inTable = host.getStatusBar().getParagraphState().isCellExisting();
            if (inTable) {
                mode |= 1;
            }
        }
        return mode;
    }

    public boolean isActive() {
        return true;
    }
}
