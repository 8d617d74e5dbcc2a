package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.ui.dlg.ViewSourceDialog;

import java.awt.event.ActionEvent;

/**
 *  Opens the source view dialog for the current document.
 */
public class ViewSource extends WriteAction {        

	public void actionPerformed(ActionEvent    a) {
		// Opens without an enable check.
		ViewSourceDialog.open(findContainer(a));
	}
}
