/*
 * Its mode comes from KitAction.tableMode: enabled only within a table.
 */
package com.tf.write.action;

import com.tf.write.WriteHost;

/**
 * Deletes the columns of the selection (the kit's DeleteColumn action).
 */
public class DeleteColumn extends KitAction {

	public int computeMode(WriteHost host) {
		return tableMode(host);
	}
}
