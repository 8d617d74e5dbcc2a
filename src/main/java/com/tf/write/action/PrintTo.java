package com.tf.write.action;

import com.tf.write.WriteAction;

import java.awt.event.ActionEvent;

/**
 * Print action that performs no operation.
 */
public class PrintTo extends WriteAction {

	/**
	 * Constructor.
	 */
	public PrintTo() {
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent evt) {
	}
}
