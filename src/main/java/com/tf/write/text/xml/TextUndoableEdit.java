/*
 * Records text removed at an offset, so undo puts it back together with the elements that covered
 * it, and redo takes it out again. The constructor captures the elements over the range. undo
 * reinserts the text, restores the elements and drops both references; redo reads the text and
 * elements afresh before removing them, so each step refills what the other cleared.
 */
package com.tf.write.text.xml;

import java.util.Vector;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

class TextUndoableEdit extends AbstractUndoableEdit {

	protected int offset;
	protected int length;
	protected String text;
	protected Vector removedElements;

	private final DialogCallback document;

	protected TextUndoableEdit(DialogCallback document, int off, String str) {
		super();
		this.document = document;
		offset = off;
		text = str;
		length = str.length();
		removedElements = document.collectElements(null, off, length);
	}

	public void undo() throws CannotUndoException {
		super.undo();
		try {
			document.insertString(offset, text, true);
			if (removedElements != null) {
				document.restoreElements(removedElements,
						offset, length);
				removedElements = null;
			}
			text = null;
		} catch (XmlException be) {
			be.printStackTrace();
			throw new CannotUndoException();
		}
	}

	public void redo() throws CannotRedoException {
		super.redo();
		try {
			text = document.getText(offset, length);

			removedElements = document.collectElements(null, offset, length);

			document.remove(offset, length, true);
		} catch (XmlException be) {
			be.printStackTrace();
			throw new CannotRedoException();
		}
	}
}
