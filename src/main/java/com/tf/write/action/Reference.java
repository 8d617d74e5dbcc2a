package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;

import java.awt.event.ActionEvent;

/**
 * Always enabled action that performs no operation.
 */
public class Reference extends WriteAction {

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent evt) {
	}

	/**
	 * @see com.tf.write.WriteAction#computeMode(com.tf.write.WriteHost)
	 */
	public int computeMode(WriteHost panel) {
		// Always enabled, whatever the base mode says.
		return 1;
	}
}
