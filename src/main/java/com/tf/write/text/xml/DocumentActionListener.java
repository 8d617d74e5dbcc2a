/*
 * Hands the text body's selected ranges to the read-only CellSelector for it, and does nothing
 * when getReadOnlyInstance returns null.
 */
package com.tf.write.text.xml;

import com.tf.write.WriteAction;

import java.awt.event.ActionEvent;

public class DocumentActionListener extends WriteAction {

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(ActionEvent event) {
        WriteEditorPane textComponent = findTextBody(event);
        XMLDocument xmlDocument = (XMLDocument) textComponent.getEditorModel();
		CellSelector c = CellSelector.getReadOnlyInstance(textComponent, false);
		if (c == null)
			return;
		
		c.selectRanges(textComponent.getSelectedRanges());
	}

}
