/*
 * Enabled through KitAction.tableMode, so only while the selection start lies in a table.
 */
package com.tf.write.action;

import com.tf.write.WriteHost;

/**
 * Inserts rows below the selection (the kit's InsertRowDown action).
 */
public class InsertRowDown extends KitAction {

	public int computeMode(WriteHost host) {
		return tableMode(host);
	}
}
