/*
 * Selects the word around the caret, or gives the look and feel's error feedback when the word
 * bounds cannot be found.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import javax.swing.UIManager;

/** Selects the word at the caret: the caret goes to its start, the selection to its end. */
class SelectWordAction extends EditorAction {
	SelectWordAction() {
		super("select-word");
	}

	public void actionPerformed(ActionEvent e) {
		EditorComponent c = getEditor(e);
		if (c != null) {
			try {
				int offset = c.getCaretPosition();
				c.setCaretPosition(TextUtilities.getWordStart(c, offset));
				// Both bounds come from the offset saved before the caret moved, and moving the
				// caret keeps the mark, so the word ends up selected.
				c.moveCaretPosition(TextUtilities.getWordEnd(c, offset));
			} catch (XmlException ex) {
				UIManager.getLookAndFeel().provideErrorFeedback(c);
			}
		}
	}
}
