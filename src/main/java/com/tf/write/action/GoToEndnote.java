/*
 * Runs the host's "ViewFootnotes" action with the original event, just as GoToFootnote does, with
 * no endnote-specific step.
 */
package com.tf.write.action;

import com.tf.write.ActionMap2;
import com.tf.write.WriteAction;
import com.tf.write.WriteHost;

import java.awt.event.ActionEvent;

public class GoToEndnote extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		WriteHost host = findContainer(e);
		ActionMap2 map = host.getActionMap();
		map.get("ViewFootnotes").actionPerformed(e);
	}
}
