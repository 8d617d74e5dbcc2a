/*
 * Splits the table at the caret by forwarding to the editor kit's "SplitTable" action on the text
 * body pane. computeMode enables the command only for a valid selection inside a table cell,
 * outside area types 10 and 9. actionPerformed checks that mode again before dispatching.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WritePanel;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

public class SplitTable extends WriteAction {
	public void actionPerformed(ActionEvent e) {
        // This re-check stops a shortcut from splitting anything once the caret has left the
        // table.
        if(!isEnabledInMode(computeMode(findContainer(e)))) {
            return;
        }

        // The pane is the event source, so the kit action splits at that pane's caret.
        WriteEditorPane pane = findTextBody(e);
        ((XMLEditorKit)pane.getKit()).getAction("SplitTable").actionPerformed(
            new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, "SplitTable"));
    }
	
    /**
     * Enabled only when the selection lies in one table and the caret is in it, outside area types
     * 10 and 9.
     */
    public int computeMode(WriteHost host) {
        if(!super.isEnabledInMode(super.computeMode(host))) {
            return 0;
        }

        WritePanel box = host.getCommandSet().getDividerBox();
        WriteEditorPane pane = box.getDocumentModel();
        int mode = 0;
        if(pane.getAreaType() == 10 || pane.getAreaType() == 9) {
            return 0;
        } else {
            if(host.getStatusBar().getParagraphState().isSelectionValid()) {
                boolean inTable = host.getStatusBar().getParagraphState().isCellExisting();
                if(inTable) {
                    mode |= 1;
                }
            }
        }
        return mode;
    }
}
