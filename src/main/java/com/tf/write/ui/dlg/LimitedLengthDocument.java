/*
 * Plain text document model that refuses any insertion leaving the text longer than 40 characters,
 * signalling the refusal with the look and feel's error feedback rather than an exception.
 */
package com.tf.write.ui.dlg;

import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class LimitedLengthDocument extends PlainDocument {
	private final NewCaptionLabelDialog owner;

	public LimitedLengthDocument(final NewCaptionLabelDialog owner) {
		this.owner = owner;
	}

	public void insertString(int offset, String str, AttributeSet attr)
	throws BadLocationException {

		if (str == null) {
			return;
		}
		final String currentString = this.getText(0, this.getLength());
		// Builds the text as it would be after the insert, e.g. "ab" with "X" at offset 1 gives
		// "aXb", and checks that length.
		final String newString = currentString.substring(0, offset) +
				str + currentString.substring(offset);

		if (this.isValidLength(newString)) {
			super.insertString(offset, str, attr);
		} else {
			UIManager.getLookAndFeel().provideErrorFeedback(null);
		}
	}

	public boolean isValidLength(final String text) {
		boolean isValid = false;

		if (text != null) {
			// at most 40 characters are allowed
			if (text.length() <= 40) {
				isValid = true;
			}
		}
		return isValid;
	}
}
