/*
 * After the host's mode check passes, opens HyperlinkDialog2 for the host found from the event;
 * the dialog does the work.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.ui.dlg.HyperlinkDialog2;

import java.awt.event.ActionEvent;

/**
 * Opens the hyperlink dialog, which makes a hyperlink of the selection or edits the one there.
 */
public class DoHyperlink extends WriteAction {

	public void actionPerformed(ActionEvent e) {
		if (!isEnabledInMode(computeMode(findContainer(e)))) {
			return;
		}
		HyperlinkDialog2.show(findContainer(e));
	}
}
