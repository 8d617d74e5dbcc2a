/*
 * After the mode check, opens InsertTextDialog for the host found from the event; the dialog does
 * the rest.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.ui.dlg.InsertTextDialog;

import java.awt.event.ActionEvent;

/**
 * Opens the sample text dialog (paragraphs of "The quick brown fox..." sentences).
 */
public class InsertRand extends WriteAction {

	public void actionPerformed(ActionEvent e) {
		if (!isEnabledInMode(computeMode(findContainer(e)))) {
			return;
		}
		InsertTextDialog.showDialog(findContainer(e));
	}
}
