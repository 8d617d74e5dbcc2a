/*
 * Passes the original event unchanged to the host's "ViewFootnotes" action, the same target
 * GoToEndnote uses.
 */
package com.tf.write.action;

import com.tf.write.ActionMap2;
import com.tf.write.WriteAction;
import com.tf.write.WriteHost;

import java.awt.event.ActionEvent;

public class GoToFootnote extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		WriteHost host = findContainer(e);
		ActionMap2 map = host.getActionMap();
		map.get("ViewFootnotes").actionPerformed(e);
	}
}
