/*
 * When the write.developerMode system property is "true" in any letter case, it runs
 * "RefreshDocument"; otherwise it runs "Goto". Either way the original event is passed through
 * unchanged.
 */
package com.tf.write.action;

import com.tf.write.ActionMap2;
import com.tf.write.WriteAction;
import com.tf.write.WriteHost;

import java.awt.event.ActionEvent;

public class FnF5 extends WriteAction {
	public void actionPerformed(ActionEvent e) {
		if (!isEnabledInMode(computeMode(findContainer(e)))) {
			return;
		}

		WriteHost host = findContainer(e);
		ActionMap2 map = host.getActionMap();
		if (Boolean.getBoolean("write.developerMode")) {
			WriteAction action = (WriteAction) map.get("RefreshDocument");
			action.actionPerformed(e);
		} else {
			WriteAction action = (WriteAction) map.get("Goto");
			action.actionPerformed(e);
		}
	}
}
