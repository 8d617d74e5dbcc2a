package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.ui.dlg.TextDirectionDialog;

import java.awt.event.ActionEvent;

/**
 * Opens the text direction dialog. There is no enable check.
 */
public class TextDirection extends WriteAction {
	public void actionPerformed(ActionEvent a) {
	    TextDirectionDialog.show(findContainer(a));
	}
}
