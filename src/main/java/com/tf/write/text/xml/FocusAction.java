/*
 * Action that gives keyboard focus to the host's editor, enabled only while that editor accepts
 * focus requests.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusAction extends AbstractAction {
    private final TextEditorHost host;

    FocusAction(TextEditorHost host) {
        this.host = host;
    }

    public void actionPerformed(ActionEvent event) {
        this.host.editor.requestFocus();
    }

    public boolean isEnabled() {
        return this.host.editor.isRequestFocusEnabled();
    }
}
