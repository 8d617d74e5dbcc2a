/*
 * Opens help topic 104. computeMode returns 1 only when HelpManager reports no registration and
 * topic 104 is available; once registered it returns 0 even if the topic exists.
 */
package com.tf.write.action;

import com.tf.common.help.HelpAvailability;
import com.tf.common.manager.HelpManager;
import com.tf.write.WriteAction;
import com.tf.write.WriteHost;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Help > Register
 */
public class HelpRegister extends WriteAction{

	public void actionPerformed(ActionEvent e) {
		HelpManager.getInstance().showHelpTopic((Component) findContainer(e), 104);		
	}

	public int computeMode(WriteHost host0) {
		if (HelpManager.isRegistered())
			return 0;
		else if (HelpAvailability.isAvailable(104))
			return 1;
		else
			return 0;
	}

}
