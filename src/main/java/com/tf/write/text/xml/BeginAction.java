/*
 * Moves the caret to the start offset of the element that getEnclosingElement reports for the
 * caret position. The select flag, fixed at construction, decides the call: moveCaretPosition
 * keeps the mark so the selection grows, while setCaretPosition collapses it.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/**
 * Moves the caret to the start of the story that holds it (its text box, note, header or footer,
 * else the body's start), or with select extends the selection there; ElementNavigateAction goes
 * to the story's end.
 */
class BeginAction extends EditorAction {
	private boolean select;

	BeginAction(String name, boolean select) {
		super(name);
		this.select = select;
	}

	public void actionPerformed(ActionEvent e) {
		EditorComponent target = getEditorComponent(e);
		if (target != null) {
			// Nothing happens when the event yields no editor component. The document must be an
			// XMLDocument, or the cast throws.
			int begin = ((XMLDocument) target.getDocument()).getEnclosingElement(target.getCaretPosition())
					.getStartOffset();
			if (select) {
				target.moveCaretPosition(begin);
			} else {
				target.setCaretPosition(begin);
			}
		}
	}
}
