/*
 * Selects the table row at the caret by forwarding to the editor kit's "SelectRow" action on the
 * text body pane. The command is offered only when the caret is in a table cell. The same
 * computeMode test gates both the host's enablement display and each dispatch.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WritePanel;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

public class SelectRow extends WriteAction {
    public void actionPerformed(ActionEvent e) {
        // Enablement is checked again when the action fires, so a menu or shortcut that fires
        // after the caret has left the table does nothing.
        if (!isEnabledInMode(computeMode(findContainer(e)))) {
            return;
        }

        WriteEditorPane pane = findTextBody(e);
        ((XMLEditorKit)pane.getKit()).getAction("SelectRow").actionPerformed(
            new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, "select table row"));
    }

    /**
     * Returns 0 or 1. It gives 0 when the inherited check fails or the area type is 10 or 9. It
     * gives 1 only when the status bar reports a valid selection and an existing cell, so a caret
     * in plain body text gives 0.
     */
    public int computeMode(WriteHost host) {
        if (!super.isEnabledInMode(super.computeMode(host))) {
            return 0;
        }

        WritePanel box = host.getCommandSet().getDividerBox();
        WriteEditorPane pane = box.getDocumentModel();
        int mode = 0;
        // area types 10 and 9 disable table commands
        if (pane.getAreaType() == 10 || pane.getAreaType() == 9) {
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
