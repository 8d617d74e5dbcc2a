package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/** Inserts an empty field at the caret, for its code to be typed in. */
public class FieldBlankInsertAction extends DateFieldAction {
	public FieldBlankInsertAction() {
		super("FieldBlankInsert");
	}

	public void actionPerformed(ActionEvent e) {
		insertField(e, field(""));
	}
}
