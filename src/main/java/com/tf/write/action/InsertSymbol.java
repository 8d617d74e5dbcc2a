/*
 * Opens a modal DialogHost over the host frame; the dialog reports the chosen font and character
 * to a SymbolInserter bound to the text pane. setValue inserts the character at the selection
 * start and, with a font, applies that font to the one character, all in one compound edit.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.text.xml.ApplyFormatAction;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.ui.dlg.DialogCallback;
import com.tf.write.ui.dlg.DialogHost;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/**
 * Opens the symbol dialog; the chosen character is inserted at the caret in the chosen font.
 *
 * @see com.tf.write.action.SymbolFont
 */
public class InsertSymbol extends WriteAction {

	public void actionPerformed(ActionEvent e) {
		if (!isEnabledInMode(computeMode(findContainer(e)))) {
			return;
		}
		DialogHost host = DialogHost.create((JFrame) findContainer(e));
		host.setListener(new SymbolInserter(findTextBody(e)));
		host.setListener(host);
		host.setModal(true);
		host.setVisible(true);
	}

	/** Receives the font and character chosen in the symbol dialog. */
	static class SymbolInserter implements DialogCallback {
		private final WriteEditorPane pane;
		/**
		 * The last values given to setValue, returned by getValue and getChar; null and the zero
		 * char until then.
		 */
		private String font;
		private char ch;

		SymbolInserter(WriteEditorPane pane) {
			this.pane = pane;
		}

		public void setValue(String font, char ch) {
			this.font = font;
			this.ch = ch;
			XMLDocument doc = (XMLDocument) pane.getDocument();
			int start = pane.getSelectionStart();
			doc.beginCompoundEdit(start);
			pane.insertText(String.valueOf(ch));
			// A start of 10 selects 10 to 11 for FontFamilyAction, then leaves the caret at 11; a
			// null font leaves the caret wherever insertText put it.
			if (font != null) {
				pane.select(start, start + 1);
				new ApplyFormatAction("FontFamilyAction", font).actionPerformed(
						new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, "FontFamilyAction"));
				pane.select(start + 1, start + 1);
			}
			doc.endCompoundEdit();
		}

		public String getValue() {
			return font;
		}

		public char getChar() {
			return ch;
		}
	}
}
