/*
 * Calls applyAt or clearAt, chosen by the flag fixed at construction, on the event's editor at the
 * start offset of the paragraph that holds the caret.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/**
 * 특성 값을 토글(toggle)한다.
 */
class ToggleAttributeAction extends EditorAction {
	private boolean apply;

	ToggleAttributeAction(String name, boolean apply) {
		super(name);
		this.apply = apply;
	}

	public void actionPerformed(ActionEvent ev) {
		EditorComponent editor = getEditor(ev);

		if (editor != null) {
			int pos = TextUtilities.getParagraph(editor, editor.getCaretPosition())
					.getStartOffset();

			if (apply) {
				editor.applyAt(pos);
			} else {
				editor.clearAt(pos);
			}
		}
	}

}
