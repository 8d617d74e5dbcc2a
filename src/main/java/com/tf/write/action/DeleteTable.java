/*
 * KitAction.tableMode enables it only while the selection start lies in a table.
 */
package com.tf.write.action;

import com.tf.write.WriteHost;

/**
 * Deletes the table at the caret (the kit's DeleteTable action).
 */
public class DeleteTable extends KitAction {

	public int computeMode(WriteHost host) {
		return tableMode(host);
	}
}
