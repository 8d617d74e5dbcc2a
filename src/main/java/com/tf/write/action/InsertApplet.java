/*
 * Opens the applet insertion dialog on the event's host, with no mode check.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.ui.dlg.InsertAppletDialog;

import java.awt.event.ActionEvent;

public class InsertApplet extends WriteAction {
  public void actionPerformed(ActionEvent ae) {
		InsertAppletDialog.show(this.findContainer(ae));
	}
}
