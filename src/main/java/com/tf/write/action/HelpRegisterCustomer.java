/*
 * Opens help topic 107 for the event's window; with no computeMode override, enabling follows the
 * inherited WriteAction rules.
 */
package com.tf.write.action;

import com.tf.common.manager.HelpManager;
import com.tf.write.WriteAction;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 *  Help > Register Customer
 */
public class HelpRegisterCustomer extends WriteAction{

	public void actionPerformed(ActionEvent e) {
		HelpManager.getInstance().showHelpTopic((Component) findContainer(e), 107);		
	}
}
