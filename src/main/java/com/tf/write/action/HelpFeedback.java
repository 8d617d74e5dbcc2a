/*
 * Opens help topic 105 for the event's window; computeMode returns 1 only while HelpAvailability
 * reports topic 105 available, and 0 otherwise.
 */
package com.tf.write.action;

import com.tf.common.help.HelpAvailability;
import com.tf.common.manager.HelpManager;
import com.tf.write.WriteAction;
import com.tf.write.WriteHost;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Feedback link.
 * 
 */
public class HelpFeedback extends WriteAction{

	public void actionPerformed(ActionEvent e) {
		HelpManager.getInstance().showHelpTopic((Component) findContainer(e), 105);		
	}

	public int computeMode(WriteHost host0) {
		if (HelpAvailability.isAvailable(105))
			return 1;
		else
			return 0;
	}

}
