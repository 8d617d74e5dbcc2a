/*
 * Enabled by KitAction.tableMode, only with the selection start inside a table.
 */
package com.tf.write.action;

import com.tf.write.WriteHost;

/**
 * Deletes the cells of the selection (the kit's DeleteCell action).
 */
public class DeleteCell extends KitAction {

	public int computeMode(WriteHost host) {
		return tableMode(host);
	}
}
