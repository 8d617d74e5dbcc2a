/*
 * Selects the table cell at the caret by forwarding to the editor kit's "SelectCell" action on the
 * text body found from the event. computeMode decides whether the action runs at all.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WritePanel;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

/**
 *  Select the cell
 */
public class SelectCell extends WriteAction {

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
        if (!isEnabledInMode(computeMode(findContainer(e)))) {
            return;
        } else {
            WriteEditorPane editPane = findTextBody(e);
            ((XMLEditorKit) (editPane.getKit())).getAction("SelectCell").actionPerformed(new ActionEvent(
            		editPane, ActionEvent.ACTION_PERFORMED, "select table cell"));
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

        // Returns 1 only when the base mode is enabled, the selection type is neither 9 nor 10,
        // and the status bar's paragraph state reports both an existing cell and a valid
        // selection. Every other case yields 0.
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
        // Reports the action as active no matter what computeMode returns. Whether it may run is
        // still checked in actionPerformed.
        return true;
    }

}
