package com.tf.write.action;

import com.tf.write.WriteAction;

import java.awt.event.ActionEvent;

/**
 * Print action that performs no operation.
 */
public class PrintFrom extends WriteAction {

	/**
	 * Constructor.
	 * 
	 */
	public PrintFrom() {
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent evt) {
	}
}
