/*
 * Uses KitAction.tableMode for its mode: disabled outside a table or with a shape selected.
 */
package com.tf.write.action;

import com.tf.write.WriteHost;

/**
 * Inserts rows above the selection (the kit's InsertRowUp action).
 */
public class InsertRowUp extends KitAction {

	public int computeMode(WriteHost host) {
		return tableMode(host);
	}
}
