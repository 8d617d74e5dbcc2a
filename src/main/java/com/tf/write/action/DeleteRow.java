/*
 * Enabled only when KitAction.tableMode finds a table at the selection start.
 */
package com.tf.write.action;

import com.tf.write.WriteHost;

/**
 * Deletes the rows of the selection (the kit's DeleteRow action).
 */
public class DeleteRow extends KitAction {

	public int computeMode(WriteHost host) {
		return tableMode(host);
	}
}
