package com.tf.write.action;

import com.tf.write.WriteAction;

import java.awt.event.ActionEvent;

/**
 * Frame removal action; it only checks for a controller and performs no
 * further operation.
 */
public class RemoveFrame extends WriteAction {

	public RemoveFrame() {
	}

	public void actionPerformed(ActionEvent evt) {
		// Does nothing whether or not a controller is found.
		if (findController(evt) == null) {
			return;
		}
	}

}
