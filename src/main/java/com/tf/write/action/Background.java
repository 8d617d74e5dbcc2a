/*
 * Opens the background dialog for the event's host, passing null instead when that host is not an
 * AWT Frame.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;
import com.tf.write.ui.dlg.BackgroundDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;

public class Background extends WriteAction {
	public void actionPerformed(ActionEvent e) {
	WriteHost window = findContainer(e);
		
	if(!(window instanceof Frame)) {
		window = null;
	}
	
	BackgroundDialog.show(window);
	}
}
