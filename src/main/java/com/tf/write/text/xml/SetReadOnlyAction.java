package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

class SetReadOnlyAction extends EditorAction {

    SetReadOnlyAction() {
        super("set-read-only");
    }

    /**
     * Despite the name, this clears read-only mode on the editor.
     */
    public void actionPerformed(ActionEvent ae) {
        EditorComponent co = getEditorComponent(ae);
        if (co != null) {
            co.setReadOnly(false);
        }
    }
}
