package com.tf.write.action;

import com.tf.write.WriteAction;

import java.awt.event.ActionEvent;

/**
 * Does nothing when invoked.
 */
public class TableCellColor extends WriteAction {
	public void actionPerformed(ActionEvent a) {
	}
}
