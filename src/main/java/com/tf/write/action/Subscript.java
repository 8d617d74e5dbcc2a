/*
 * Toggles subscript on the selection by forwarding to the editor kit's "Subscript" action on the
 * divider box's pane. computeMode returns 0 for area types 10 and 9. Otherwise it returns 1, with
 * 2 added while the status bar reports vertical align 2.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WritePanel;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.event.ActionEvent;

public class Subscript extends WriteAction {
	public void actionPerformed(ActionEvent e) {
        if (!isEnabledInMode(computeMode(findContainer(e)))) {
            return;
        }

        WriteEditorPane pane = findController(e).getDividerBox().getDocumentModel();
        // A missing pane or kit ends the action before anything is forwarded.
        if(pane == null) {
            return;
        }

        XMLEditorKit kit = (XMLEditorKit)pane.getKit();
        if(kit == null) {
            return;
        }
        kit.getAction("Subscript").actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, "SubscriptAction"));
    }

    public int computeMode(WriteHost host) {
        if (!super.isEnabledInMode(super.computeMode(host))) {
            return 0;
        }

        int mode = 0;
        WritePanel dividerBox = host.getCommandSet().getDividerBox();

        WriteEditorPane pane = dividerBox.getDocumentModel();
        int type = pane.getAreaType();
        if (type == 10 || type == 9) {
            mode = 0;
        } else {
            mode = 1;
            // Value 2 marks subscript as active; Superscript runs the same test with value 1.
            mode |= (host.getStatusBar().getTextState().getVerticalAlign() == 2) ? 2 : 0;
        }

        return mode;
    }

    public boolean isActive() {
        return true;
    }
}
