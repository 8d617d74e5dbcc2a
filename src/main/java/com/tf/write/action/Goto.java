/*
 * Opens FindReplaceDialog2 with argument 2 for the host window, but only when the mode inherited
 * unchanged from WriteAction counts as enabled.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.ui.dlg.FindReplaceDialog2;

import java.awt.event.ActionEvent;

/**
 * Opens the Go To dialog
 * 
 */
public class Goto extends WriteAction{

	public void actionPerformed(ActionEvent e) {
		int mode = computeMode(findContainer(e));
		if (!isEnabledInMode(mode))
			return;
		
		FindReplaceDialog2.showDialog(findContainer(e), 2);
	}
	
	public int computeMode(WriteHost write) {
		return super.computeMode(write);
	}

}
