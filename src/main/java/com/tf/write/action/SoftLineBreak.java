/*
 * Inserts a soft line break by forwarding to the editor kit's "SoftLineBreak" action on the pane
 * in the controller's divider box. No enablement check is made first.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

public class SoftLineBreak extends WriteAction {

    public void actionPerformed(ActionEvent e) {
    	WriteEditorPane xmlPane = findController(e).getDividerBox().getDocumentModel();

        ((XMLEditorKit)xmlPane.getKit()).getAction("SoftLineBreak").actionPerformed(
            new ActionEvent(xmlPane, ActionEvent.ACTION_PERFORMED, "SoftLineBreakAction"));
    }
}
