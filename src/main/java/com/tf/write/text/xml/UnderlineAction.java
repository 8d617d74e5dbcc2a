/*
 * Editor action named font-underline. It reads the underline state of the editor kit's input
 * attributes, inverts it, and applies a new attribute set holding just that flag to the selection.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/**
 * Toggles single underline on the selection (or the word at the caret), by the input attributes.
 */
public class UnderlineAction extends StyledEditorAction {
	public UnderlineAction() {
		super("font-underline");
	}

	public void actionPerformed(ActionEvent e) {
		WriteEditorPane editor = getEditorPane(e);
		// When the event yields no editor pane, the action does nothing.
		if (editor != null) {
			AttributeSet2 set = getStyledEditorKit(editor).getInputAttributes();
			boolean on = !ElementProperties.isUnderlined(set);
			StyleAttributes attribs = new StyleAttributes();
			ElementProperties.setUnderlined(attribs, on);
			setAttributeToSelection(editor, attribs, false);
		}
	}
}
