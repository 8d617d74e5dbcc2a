/*
 * Finds the editor pane for the event and, only when TableLayoutUtil.isSameParent accepts it,
 * hands the event to that pane's read-only CellSelector to apply.
 */
package com.tf.write.text.xml;

import com.tf.write.WriteAction;

import java.awt.event.ActionEvent;

public class ApplyAttributeAction extends WriteAction {

    public void actionPerformed(ActionEvent e) {
        WriteEditorPane targetEditor = findTextBody(e);
        if (TableLayoutUtil.isSameParent(targetEditor) == false) {
            return;
        }
        CellSelector cellSelector = CellSelector.getReadOnlyInstance(targetEditor, false);
        cellSelector.apply(e);
    }
}
