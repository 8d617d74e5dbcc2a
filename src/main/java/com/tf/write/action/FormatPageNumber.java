/*
 * Opens the format dialog for the character element at the caret, but only when the editor pane's
 * layout mode allows it; otherwise the action does nothing.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.ui.dlg.FormatDialog;

import java.awt.event.ActionEvent;

public class FormatPageNumber extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		WriteEditorPane pane = findTextBody(e);
		if (pane.getLayoutMode().isAllowed()) {
			final Element field = ((XMLDocument) pane.getDocument()).getCharacterElement(pane.getCaretPosition());

			FormatDialog.show(findContainer(e), field);
		}
	}
}
