/*
 * Inserts a field whose code is a single blank, through DateFieldAction's insertField.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/** Inserts an empty field at the caret, for its code to be typed in. */
public class FieldBlankInsertAction extends DateFieldAction {
	public FieldBlankInsertAction() {
		super("FieldBlankInsert");
	}

	public void actionPerformed(ActionEvent e) {
		// The start is read before the insert changes the text; a start of 10 puts the caret at
		// 12.
		int pos = getEditorPane(e).getSelStart();
		insertField(e, field(" "));
		// the caret goes in the field's code, a blank, where the rest of the code is typed
		getEditorPane(e).moveCaret(pos + 2);
	}
}
