/*
 * Reads the section at the selection start and passes copies of its page border and section
 * numbering properties to InsertFootnoteDialog, along with whether the document holds more than
 * one section. computeMode limits the command to main layout.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.ui.dlg.InsertFootnoteDialog;

import java.awt.event.ActionEvent;

/**
 * Opens the footnote dialog to insert a footnote or an endnote at the caret, with the note
 * settings of the section there (copies, so the dialog's changes go through its own edit).
 *
 * @see com.tf.write.action.NoteOption
 */
public class InsertFootnote extends WriteAction {

	public void actionPerformed(ActionEvent e) {
		if (!isEnabledInMode(computeMode(findContainer(e)))) {
			return;
		}
		WriteEditorPane pane = findTextBody(e);
		XMLDocument doc = (XMLDocument) pane.getDocument();
		Element section = doc.getSectionAt(pane.getSelectionStart());
		// True when the sections root at the selection start has two or more children; one child
		// gives false.
		boolean more = doc.getSectionsRoot(pane.getSelectionStart()).getChildCount() > 1;
		InsertFootnoteDialog.showDialog(findContainer(e),
				ElementProperties.getPageBorder(section.getAttributes()).copy(),
				ElementProperties.getSectionNumbering(section.getAttributes()).copy(), more);
	}

	/** Notes are inserted in the main text only. */
	public int computeMode(WriteHost host) {
		if (!isEnabledInMode(super.computeMode(host))) {
			return 0;
		}
		WriteEditorPane pane = host.getCommandSet().getWritePanel().getDocumentModel();
		// Any other layout mode gives 0, outline and heading included.
		return ModeType.MODE_MAIN.equals(pane.getLayoutMode()) ? 1 : 0;
	}
}
