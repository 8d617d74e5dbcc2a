package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import javax.swing.UIManager;

/**
 * Places an LF into the content.
 */
public class InsertBreakAction extends EditorAction {
    
    public InsertBreakAction() {
        super("insert-break");
    }

    /**
     * Adds the \n character, or gives error feedback when the
     * component cannot be edited or is disabled.
     *
     * @param ev the action event
     */
    public void actionPerformed(ActionEvent ev) {
        EditorComponent c = getEditorComponent(ev);
        if (c != null) {
			// Read-only or disabled components get a beep-style feedback instead of an insert.
			if (! c.canEdit() || ! c.isEnabled()) {
				UIManager.getLookAndFeel().provideErrorFeedback(c);
			} else {
				c.insertText("\n");
			}
        }
    }

}
