/*
 * Opens the autocorrect engine through AutoCorrectInvoker.install for the event's host, after the
 * inherited mode check; computeMode adds no rule of its own.
 */
package com.tf.write.action;

import com.tf.write.WriteAction;
import com.tf.write.WriteHost;

import java.awt.event.ActionEvent;

public class AutoCorrectOptions extends WriteAction {

    public void actionPerformed(ActionEvent e) {
        if (!isEnabledInMode(computeMode(findContainer(e))))
			return;
		findContainer(e);
		AutoCorrectInvoker.install(findContainer(e));
    }

	public int computeMode(WriteHost host) {
		int mode = super.computeMode(host);
		return mode;
	}
}
