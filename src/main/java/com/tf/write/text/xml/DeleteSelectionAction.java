package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action that moves the caret forward through the root view and is always reported as
 * enabled.
 */
class DeleteSelectionAction extends AbstractAction {
    private final TextEditorHost host;

    DeleteSelectionAction(TextEditorHost host) {
        this.host = host;
    }

    public void actionPerformed(ActionEvent event) {
        // Moves caret and anchor together to the next offset, which collapses any selection there
        // rather than removing text; a result of -1 means there is no next offset and nothing
        // changes.
        final int selectionEnd = host.rootView.getNextIndex(host.textPane.getCaretOffset());

        if (selectionEnd > -1) {
            host.textPane.setCaretOffset(selectionEnd);
            host.textPane.setAnchorOffset(selectionEnd);
        }
    }

    public boolean isEnabled() {
        return true;
    }
}
