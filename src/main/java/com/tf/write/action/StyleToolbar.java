/*
 * Moves keyboard focus to the host's paragraph style combo box and selects all text in its editor,
 * so typing replaces the current style name. computeMode returns 0 for selection types 9 and 10
 * and 1 otherwise.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.WritePanel;
import com.tf.write.text.xml.WriteEditorPane;

import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

public class StyleToolbar extends WriteAction {
    public void actionPerformed(ActionEvent e) {
        if (!isEnabledInMode(computeMode(findContainer(e)))) {
            return;
        }

        JComboBox combo = findContainer(e).getParagraphCombo();
        // Nothing happens when no combo exists or it is not on screen.
        if ((combo != null) && (combo.isShowing())) {
            combo.requestFocus();
            // The editor component is cast to JTextComponent so its whole text can be selected.
            JTextComponent t = (JTextComponent)combo.getEditor().getEditorComponent();
            t.selectAll();
        }
    }

    public int computeMode(WriteHost host) {
        if (!super.isEnabledInMode(super.computeMode(host))) {
            return 0;
        }

        int mode = 0;
        WritePanel dividerBox = host.getCommandSet().getDividerBox();
        WriteEditorPane pane = dividerBox.getDocumentModel();
        int type = pane.getSelectionType();
        if (type == 9 || type == 10) {
            mode = 0;
        } else {
            mode = 1;
        }
        return mode;
    }
}
