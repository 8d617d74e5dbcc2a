/*
 * Selects the whole document by forwarding to the editor kit's "SelectAll" action on the panel's
 * document model, but only when computeMode reports the action enabled.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

public class SelectAll extends WriteAction {

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
        if (!isEnabledInMode(computeMode(findContainer(e)))) {
            return;
        } else {
            WriteEditorPane editPane = findController(e).getPanel().getDocumentModel();
            ((XMLEditorKit) editPane.getKit()).getAction("SelectAll").actionPerformed(new ActionEvent(
            		editPane, ActionEvent.ACTION_PERFORMED, "SelectAll"));
        }
    }

    /**
     * @see com.tf.write.WriteAction#computeMode(com.tf.write.WriteHost)
     */
    public int computeMode(WriteHost controller) {

        // Adds no conditions of its own, so SelectAll is available exactly when the base class's
        // mode allows it.
        return super.computeMode(controller);

    }

}
