/*
 * Sets the host's wrap mode. When the event comes from a CheckableItem, wrapping follows the
 * item's selected state. Any other source turns wrapping on. computeMode returns 0 for selection
 * types 9 and 10, otherwise 1, with 2 added when the action registered as "Style" reports
 * isChecked.
 */
package com.tf.write.action;

import com.tf.common.control.CheckableItem;
import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WritePanel;
import com.tf.write.text.xml.WriteEditorPane;

import java.awt.event.ActionEvent;

public class Style extends WriteAction {
    public void actionPerformed(ActionEvent e) {
        if (!isEnabledInMode(computeMode(findContainer(e)))) {
            return;
        }

        if ((e.getSource() instanceof CheckableItem)) {
            CheckableItem item = (CheckableItem)e.getSource();
            if (item.isSelected()) {
                findContainer(e).setWrapMode(true);
            } else {
                findContainer(e).setWrapMode(false);
            }
        } else {
            // A non-checkable source, such as a toolbar button or shortcut, always enables
            // wrapping; it never turns it off.
            findContainer(e).setWrapMode(true);
        }
    }

    public int computeMode(WriteHost host) {
        if (!super.isEnabledInMode(super.computeMode(host))) {
            return 0;
        }

        WritePanel dividerBox = host.getCommandSet().getDividerBox();
        WriteEditorPane pane = dividerBox.getDocumentModel();
        int mode = pane.getSelectionType();
        if (mode == 9 || mode == 10) {
            return 0;
        }
        mode = 1;

        // The checked state is read from the instance registered under "Style" in the host's
        // action map, not from this object.
        WriteAction styleAction = (WriteAction)host.getActions().get("Style");
        mode |= (styleAction.isChecked()) ? 2 : 0;
        return mode;
    }
}
