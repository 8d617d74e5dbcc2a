/*
 * Selects the table column at the caret by forwarding to the editor kit's "SelectColumn" action on
 * the text body taken from the event. It runs only when computeMode enables it.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WritePanel;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

/**
 *  Select the column
 */

public class SelectColumn extends WriteAction {

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
        if (!isEnabledInMode(computeMode(findContainer(e)))) {
            return;
        } else {
            WriteEditorPane editPane = findTextBody(e);
            ((XMLEditorKit) (editPane.getKit())).getAction("SelectColumn").actionPerformed(new ActionEvent(
            		editPane, ActionEvent.ACTION_PERFORMED, "select table column"));
        }
    }

    /**
     * @see com.tf.write.WriteAction#computeMode(com.tf.write.WriteHost)
     */
    public int computeMode(WriteHost controller) {

        if (!isEnabledInMode(super.computeMode(controller))) {
            return 0;
        }

        WritePanel writePanel = controller.getCommandSet().getPanel();
        WriteEditorPane editor = writePanel.getDocumentModel();

        // Selection types 10 and 9 disable the action outright. Otherwise it needs both a cell and
        // a valid selection in the status bar's paragraph state to return 1, and anything else
        // returns 0.
        if ((editor.getSelectionType() == 10)
                || (editor.getSelectionType() == 9)) {
            return 0;
        } else {
            if (controller.getStatusBar().getParagraphState().isCellExisting()
                    && controller.getStatusBar().getParagraphState().isSelectionValid()) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * @see com.tf.write.WriteAction#isActive()
     */
    public boolean isActive() {
        // Always returns true, so active state does not follow the mode. The enable check happens
        // in actionPerformed instead.
        return true;
    }

}
