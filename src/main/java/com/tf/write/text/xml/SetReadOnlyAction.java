package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

class SetReadOnlyAction extends EditorAction {

    SetReadOnlyAction() {
        super("set-read-only");
    }

    /**
     * Makes the editor read-only (setReadOnly is its editable switch).
     */
    public void actionPerformed(ActionEvent ae) {
        EditorComponent co = getEditorComponent(ae);
        if (co != null) {
            co.setReadOnly(false);
        }
    }
}
