/*
 * Opens help topic 102 for the event's window; computeMode returns 1 only while HelpAvailability
 * reports topic 102 available, and 0 otherwise.
 */
package com.tf.write.action;

import com.tf.common.help.HelpAvailability;
import com.tf.common.manager.HelpManager;
import com.tf.write.WriteAction;
import com.tf.write.WriteHost;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Help > Release Notes
 */
public class HelpReleaseNotes extends WriteAction{

	public void actionPerformed(ActionEvent e) {
		HelpManager.getInstance().showHelpTopic((Component) findContainer(e), 102);		
	}

	public int computeMode(WriteHost host0) {
		if (HelpAvailability.isAvailable(102))
			return 1;
		else
			return 0;
	}

}
