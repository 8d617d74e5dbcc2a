/*
 * Forwards a paste to the editor kit's own "Paste" action. The enabled state normally comes from
 * the host's registered "Paste" action; right after the base mode has disabled the command, it
 * comes from the clipboard instead. The retryCheck flag carries that state between successive
 * computeMode calls.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.ClipboardHelper;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Pastes data from the clipboard at the caret's position.
 */
public class Paste extends WriteAction {

    /**
     * Set when the base mode disables the command; the next enabled computeMode call clears it and
     * asks ClipboardHelper directly instead of the action table.
     */
    boolean retryCheck = false;

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent evt) {
        if (!isEnabledInMode(computeMode(findContainer(evt)))) {
            return;
        }

        WriteEditorPane view =findController(evt).getEditor();
        XMLEditorKit kit = (XMLEditorKit)view.getKit();
        Action action = kit.getAction("Paste");
        ActionEvent wrapevt = new ActionEvent( view, ActionEvent.ACTION_FIRST,"Paste");
        action.actionPerformed(wrapevt);
   }

    public int computeMode(WriteHost panel) {
        if (!isEnabledInMode(super.computeMode(panel))) {
            retryCheck = true;
            return 0;
        }
        if (retryCheck) {
            retryCheck = false;
            return ClipboardHelper.isPasteAvailable()? 1: 0;
        }
        // Assumes an action is registered under "Paste" in the host's table; its enabled state
        // becomes this command's mode.
        WriteAction action = (WriteAction)panel.getActionTable().get("Paste");

        return action.isEnabled()? 1: 0;
    }
}
